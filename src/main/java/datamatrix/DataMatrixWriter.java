/*
 * Encodes a string as a Data Matrix barcode image. encode validates its input, runs the library's
 * high-level encoder, symbol lookup, error correction and bit placement, then encodeLowLevel
 * frames the placed bits with alignment patterns in a ByteMatrix and toBitMatrix scales that to
 * the requested pixel size.
 */
package datamatrix;

import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;

import com.google.zxing.common.BitMatrix;

import com.google.zxing.datamatrix.encoder.DefaultPlacement;
import com.google.zxing.datamatrix.encoder.ErrorCorrection;
import com.google.zxing.datamatrix.encoder.HighLevelEncoder;
import com.google.zxing.datamatrix.encoder.SymbolInfo;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

import com.google.zxing.qrcode.encoder.ByteMatrix;

public final class DataMatrixWriter implements Writer {
   public DataMatrixWriter() {
   }

   // Scales the module matrix to the requested size and centres it; falls back to one pixel per module when the request is too small.
   private static BitMatrix toBitMatrix(ByteMatrix matrix, int reqWidth, int reqHeight) {
      int matrixWidth = matrix.getWidth();
      int matrixHeight = matrix.getHeight();
      int outputWidth = Math.max(reqWidth, matrixWidth);
      int outputHeight = Math.max(reqHeight, matrixHeight);
      // The scale is the largest whole factor that fits both sides: a 10x10 matrix asked for 35x25
      // gets multiple min(3, 2) = 2, and its 20x20 image is padded (35-20)/2 = 7 on the left and
      // (25-20)/2 = 2 on top.
      int multiple = Math.min(outputWidth / matrixWidth, outputHeight / matrixHeight);
      int leftPadding = (outputWidth - matrixWidth * multiple) / 2;
      int topPadding = (outputHeight - matrixHeight * multiple) / 2;
      BitMatrix output;
      // If either requested side is smaller than the matrix, the output is the matrix size: a
      // 10x10 matrix asked for 5x50 gets multiple min(1, 5) = 1 and no padding, and a 0x0 request
      // ends the same way.
      if (reqHeight >= matrixHeight && reqWidth >= matrixWidth) {
         output = new BitMatrix(reqWidth, reqHeight);
      } else {
         output = new BitMatrix(matrixWidth, matrixHeight);
         leftPadding = 0;
         topPadding = 0;
      }

      output.clear();
      int inputY = 0;

      for(int outputY = topPadding; inputY < matrixHeight; ++inputY) {
         int outputX = leftPadding;

         for(int inputX = 0; inputX < matrixWidth; ++inputX) {
            // Each module set to 1 becomes a multiple-by-multiple square at its scaled offset.
            if (matrix.get(inputX, inputY) == 1) {
               output.setRegion(outputX, outputY, multiple, multiple);
            }

            outputX += multiple;
         }

         outputY += multiple;
      }

      return output;
   }

   // Lays the placed data bits out in regions framed by alignment patterns.
   private static BitMatrix encodeLowLevel(DefaultPlacement placement, SymbolInfo symbolInfo, int width, int height) {
      int symbolWidth = symbolInfo.getSymbolDataWidth();
      int symbolHeight = symbolInfo.getSymbolDataHeight();
      // matrixX and matrixY track the next output module, which runs ahead of the data coordinates
      // x and y by the alignment rows and columns already written.
      ByteMatrix matrix = new ByteMatrix(symbolInfo.getSymbolWidth(), symbolInfo.getSymbolHeight());
      int matrixY = 0;

      for(int y = 0; y < symbolHeight; ++y) {
         // top alignment pattern of a region row
         if (y % symbolInfo.matrixHeight == 0) {
            int matrixX = 0;

            for(int x = 0; x < symbolInfo.getSymbolWidth(); ++x) {
               matrix.set(matrixX, matrixY, x % 2 == 0);
               ++matrixX;
            }

            ++matrixY;
         }

         int matrixX = 0;

         // Each region of matrixWidth data columns becomes matrixWidth + 2 output columns: a solid
         // left column, the data, and a right column alternating by data row parity. With
         // matrixWidth 8, data columns 0 to 7 land at output columns 1 to 8 and the right pattern
         // at column 9.
         for(int x = 0; x < symbolWidth; ++x) {
            // left alignment pattern
            if (x % symbolInfo.matrixWidth == 0) {
               matrix.set(matrixX, matrixY, true);
               ++matrixX;
            }

            matrix.set(matrixX, matrixY, placement.getBit(x, y));
            int nextX = matrixX + 1;
            int regionWidth = symbolInfo.matrixWidth;
            // right alignment pattern
            if (x % regionWidth == regionWidth - 1) {
               matrix.set(nextX, matrixY, y % 2 == 0);
               matrixX += 2;
            } else {
               matrixX = nextX;
            }
         }

         int nextY = matrixY + 1;
         int regionHeight = symbolInfo.matrixHeight;
         // bottom alignment pattern of a region row
         if (y % regionHeight == regionHeight - 1) {
            int bottomX = 0;

            for(int x = 0; x < symbolInfo.getSymbolWidth(); ++x) {
               matrix.set(bottomX, nextY, true);
               ++bottomX;
            }

            matrixY += 2;
         } else {
            matrixY = nextY;
         }
      }

      return toBitMatrix(matrix, width, height);
   }

   @Override
   public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
      return encode(contents, format, width, height, null);
   }

   @Override
   public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints) {
      // Checks run in this order, so empty contents are reported before a wrong format or a
      // negative size.
      if (contents.isEmpty()) {
         throw new IllegalArgumentException("Found empty contents");
      } else if (format != BarcodeFormat.DATA_MATRIX) {
         StringBuilder message = new StringBuilder("Can only encode DATA_MATRIX, but got ");
         message.append(format);
         throw new IllegalArgumentException(message.toString());
      } else if (width < 0 || height < 0) {
         StringBuilder message = new StringBuilder("Requested dimensions can't be negative: ");
         message.append(width);
         message.append("x");
         message.append(height);
         throw new IllegalArgumentException(message.toString());
      } else {
         SymbolShapeHint shape = SymbolShapeHint.FORCE_NONE;
         if (hints != null) {
            SymbolShapeHint requestedShape = (SymbolShapeHint)hints.get(EncodeHintType.DATA_MATRIX_SHAPE);
            if (requestedShape != null) {
               shape = requestedShape;
            }

            // size hints are read but not passed on to the symbol lookup
            hints.get(EncodeHintType.MIN_SIZE);
            hints.get(EncodeHintType.MAX_SIZE);
         }

         // The text becomes codeword characters first, because the symbol size is chosen from the
         // codeword count and the shape; error correction codewords are then added and the bits
         // placed.
         contents = HighLevelEncoder.encodeHighLevel(contents, shape, null, null);
         SymbolInfo symbolInfo = SymbolInfo.lookup(contents.length(), shape, null, null, true);
         String codewords = ErrorCorrection.encodeECC200(contents, symbolInfo);
         DefaultPlacement placement = new DefaultPlacement(codewords, symbolInfo.getSymbolDataWidth(), symbolInfo.getSymbolDataHeight());
         placement.place();
         return encodeLowLevel(placement, symbolInfo, width, height);
      }
   }
}
