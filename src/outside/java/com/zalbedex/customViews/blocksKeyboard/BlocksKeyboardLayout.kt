/*
 * Builds a word-puzzle board inside a ConstraintLayout: two rows of keyboard letters pinned to the
 * bottom, answer slots above them and a clear button just above the keyboard's right edge. bind
 * must run first, because it stores the question, fills the question's random letters and last try
 * when they are empty, then builds every view and the optional tutorial finger. Touch listeners
 * turn taps into onKeyboardViewTap and onSolutionViewTap, which move letters between the boards
 * and keep the question's editedRandomLetters and lastTry strings in step with the views. In
 * editedRandomLetters, '#' marks a keyboard slot a tap has used and '@' one that a hint has used.
 * After each move checkCompletion reports to the BoardStateListener, and the public hint methods
 * reuse the same tap paths with flags that silence sound and animation.
 */
package com.zalbedex.customViews.blocksKeyboard

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.doOnPreDraw
import com.zalbedex.customViews.blocksKeyboard.BlocksUtils.KeyboardViewVisitor
import com.zalbedex.customViews.blocksKeyboard.BlocksUtils.SolutionViewVisitor
import com.zalbedex.dataClasses.Point
import com.zalbedex.db.models.QuestionModel
import com.zalbedex.enums.EKeyboardSpecialChar
import com.zalbedex.enums.getLocalLettersArrayResForDbType
import com.zalbedex.logomania.R
import config.AppConfig
import extensions.playAnimation
import helpers.AppLogger
import helpers.LetterEffects
import helpers.ScreenUtils
import helpers.StringUtils
import helpers.TutorialFingerHelper
import locale.LocaleHelper
import sound.SoundManager
import touch.BaseTouchListener
import java.util.Random

class BlocksKeyboardLayout(context: Context, attrs: AttributeSet?)
    : BaseBlocksLayout(context, attrs) {

    /**
     * Vertical LinearLayout holding two horizontal rows of KeyboardLetterView. It is rebuilt by
     * every setupViews call, and its touch listener hit-tests against bounds given in its own
     * coordinates.
     */
    private lateinit var keyboardLayout: LinearLayout
    private lateinit var solutionBoardLayout: LinearLayout
    private lateinit var clearBoardLayout: ClearBoardView
    /**
     * Must be assigned from outside before any tap or clear, since the tap and clear paths call
     * play on it.
     */
    lateinit var soundManager: SoundManager
    /**
     * Set while a finger is down over a touchable solution slot and cleared on ACTION_UP, so a tap
     * only counts if it ends on the same slot.
     */
    private var selectedSolutionView: SolutionLetterView? = null
    private var selectedKeyboardView: KeyboardLetterView? = null
    /**
     * Set by bind. revealLetterHint and removeUnnecessaryLettersHint check isInitialized before
     * using it.
     */
    private lateinit var question: QuestionModel
    private var listener: BoardStateListener? = null
    /**
     * Size passed to bind and handed to BlocksUtils.computeRowLetterSize when sizing answer slots.
     */
    private var layoutSize: Int = 0
    private var showTutorial = false
    //    ------------- Layout vals
    private var lettersPerRow: Int = 0
    /**
     * Side length in pixels of each keyboard letter, also set in createKeyboardLayout.
     */
    private var letterSize = 0
    /**
     * Stays null unless bind was given showTutorial, and updateTutorialFinger returns early while
     * it is null.
     */
    private var tutorialFingerView : ImageView? = null
    private var questionLocale: String = ""

    /**
     * Rebuilds all children from the current question. The keyboard is created first because the
     * solution board's bottom constraint and the clear button refer to its id. Each ConstraintSet
     * clones the constraints already applied, so earlier connections survive. The numeric anchors
     * are ConstraintSet constants: 1 is LEFT, 2 RIGHT, 3 TOP and 4 BOTTOM.
     */
    private fun setupViews() {
        removeAllViews()
        layoutDirection = getLayoutDirectionByLocal()
        clipToPadding = false
        clipChildren = false
        // createKeyboardLayout also sets letterSize and lettersPerRow through computeLetterSize.
        keyboardLayout = createKeyboardLayout()
        keyboardLayout.id = R.id.keyboard_layout
        keyboardLayout.setOnTouchListener(KeyboardTouchListener())

        solutionBoardLayout = createSolutionLayout()
        solutionBoardLayout.id = R.id.solution_layout
        solutionBoardLayout.setOnTouchListener(SolutionTouchListener())

        clearBoardLayout = ClearBoardView(context)
        clearBoardLayout.id = R.id.clear_all_layout

        this.addView(solutionBoardLayout)
        this.addView(keyboardLayout)
        this.addView(clearBoardLayout)

        //    ------------- add Constraints
        //   -------------------- addConstraintsToKeyboardBoard
        var constraintSet: ConstraintSet = ConstraintSet()
        // clone only picks up children already added, which is why the addView calls come first.
        constraintSet.clone(this)

        constraintSet.run {
            // The keyboard is tied to the parent's bottom, left and right, so it sits centred at
            // the bottom.
            keyboardLayout.id.let { k ->
                connect(k, 4, ConstraintSet.PARENT_ID, 4, 0)
                connect(k, 2, ConstraintSet.PARENT_ID, 2, 0)
                connect(k, 1, ConstraintSet.PARENT_ID, 1, 0)
            }
        }
        constraintSet.applyTo(this)

        //   -------------------- addConstraintsToSolutionBoard
        constraintSet = ConstraintSet()
        constraintSet.clone(this)
        constraintSet.run {
            // The solution board fills the space between the parent top and the keyboard top.
            solutionBoardLayout.id.let { s ->
                connect(s, 3, ConstraintSet.PARENT_ID, 3, 0)
                connect(s, 4, keyboardLayout.id, 3, 0)
                connect(s, 2, ConstraintSet.PARENT_ID, 2, 0)
                connect(s, 1, ConstraintSet.PARENT_ID, 1, 0)
            }
        }
        constraintSet.applyTo(this)


//    ------------- addConstraintsToClearBoardLayout
        val margin = resources.getDimensionPixelSize(R.dimen.clear_board_layout_margin)
        constraintSet = ConstraintSet()
        constraintSet.clone(this)
        constraintSet.run {
            // The clear button sits margin pixels above the keyboard and margin pixels in from the
            // right edge.
            clearBoardLayout.id.let { s ->
                connect(s, ConstraintSet.BOTTOM, keyboardLayout.id, ConstraintSet.TOP, margin)
                connect(s, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, margin)
            }
        }
        constraintSet.applyTo(this)
    }

    /**
     * Rewrites editedRandomLetters with one char per keyboard view, in visiting order. An edited
     * view gives its editedChar and any other view its originalChar, so marks that a view still
     * carries are kept.
     */
    private fun updateEditedKeyboardLetters() {
        val sb = StringBuilder()
        BlocksUtils.forEachKeyboardView(keyboardLayout, object : KeyboardViewVisitor {
            override fun visit(keyboardView: KeyboardLetterView) {
                val ogrLetter = keyboardView.originalChar
                val editedLetter = keyboardView.editedChar
                if (keyboardView.isEdited()) {
                    sb.append(editedLetter)
                } else {
                    sb.append(ogrLetter)
                }
            }
        })
        question.editedRandomLetters = sb.toString()
    }

    /**
     * Uses half the screen width on tablets. Columns are 6 for 8 or 12 letters, 7 for 14, 8 for 16
     * and 9 otherwise, and each column loses a margin on both sides. Example: width 1080, margin 4
     * and 14 letters give (1080 - 56) / 7 = 146. On phones the size is capped at 7.5% of the
     * screen height, so a 2000 px height gives a cap of 150 and 146 stays.
     */
    private fun computeLetterSize(): Int {
        val lettersTotalCount = question.editedRandomLetters.length
        val widthPx = if (ScreenUtils.isTablet(context)) {
            ScreenUtils.getScreenWidth() / 2
        } else {
            ScreenUtils.getScreenWidth()
        }

        // Side effect that createKeyboardLayout relies on for its row length.
        lettersPerRow = lettersTotalCount / 2

        val keyboardViewMargin = resources.getDimensionPixelSize(R.dimen.keyboard_view_margin)
        var letterSize = when (lettersTotalCount) {
            8, 12 -> {
                (widthPx - 6 * 2 * keyboardViewMargin) / 6
            }
            14 -> {
                (widthPx - 7 * 2 * keyboardViewMargin) / 7
            }
            16 -> {
                (widthPx - 8 * 2 * keyboardViewMargin) / 8
            }
            else -> {
                (widthPx - 9 * 2 * keyboardViewMargin) / 9
            }
        }

        if (!ScreenUtils.isTablet(context)) {
            val scaleSize = (ScreenUtils.getScreenHeight() * 0.075f).toInt()
            letterSize = letterSize.coerceAtMost(scaleSize)
        }

        return letterSize
    }

    /**
     * Sums the lengths of all chunks, giving the number of letters a row already holds.
     */
    private fun countChars(list: ArrayList<String>): Int {
        var count = 0
        for (sequence in list) {
            count += sequence.length
        }
        return count
    }

    /**
     * Completion wins over filled: when every slot is correct, the keyboard and finger are hidden
     * and onBoardCompleted fires. Otherwise onBoardFilled fires only for a full board that a hint
     * did not cause.
     */
    private fun checkCompletion(withHint: Boolean) {
        if (isAllSolutionViewsCorrect()) {
            keyboardLayout.visibility = View.INVISIBLE
            tutorialFingerView?.visibility = View.GONE
            listener?.onBoardCompleted()
        } else if (isAllSolutionViewsFilled() && !withHint) {
            listener?.onBoardFilled()
        }
    }

    /**
     * Starts from a fresh last try. If editedRandomLetters holds '@' or '$', the string is rebuilt
     * from the keyboard views so those marks are kept; otherwise it goes back to the original
     * letters. Slots reporting isSolved clear their last try, and wrong attempts get '@' at their
     * position in lastTry. Every used keyboard letter is restored and made available again, with
     * an animation only when resetSound is set.
     */
    private fun resetBoard(resetSound: Boolean) {
        question.initLastTry()
        // Matches a single '@' or '$'. Regex.escape stops '$' from acting as an end anchor.
        val reg = Regex(charArrayOf('@', '$').joinToString(separator = "|") { Regex.escape(it.toString()) })

        if (reg.containsMatchIn(question.editedRandomLetters)) {
            updateEditedKeyboardLetters()
        } else {
            question.editedRandomLetters = question.originalRandomLetters
        }


        BlocksUtils.forEachSolutionView(solutionBoardLayout, object : SolutionViewVisitor {
            override fun visit(solutionView: SolutionLetterView) {
                if (solutionView.isSolved()) {
                    solutionView.clearLastTry()
                } else if (solutionView.isWrongAttempt()) {
                    question.lastTry =
                        StringUtils.replaceCharAt(question.lastTry, '@', solutionView.position)  // reseting last try at the place of popped letter
                }
            }
        })

        BlocksUtils.forEachKeyboardView(keyboardLayout, object : KeyboardViewVisitor {
            override fun visit(keyboardView: KeyboardLetterView) {
                if (keyboardView.isUsed()) {
                    keyboardView.restoreLetter()
                    keyboardView.setAvailable(true)

                    if (resetSound) {
                        LetterEffects.animateLetter(keyboardView, context)
                    }
                }
            }
        })
    }

    /**
     * Builds two rows of lettersPerRow views. index runs on across both rows, so the first row
     * holds letters [0, lettersPerRow) and the second holds the next ones. Both letter strings are
     * read at that index, so each needs at least 2 * lettersPerRow chars.
     */
    private fun createKeyboardLayout(): LinearLayout {
        letterSize = computeLetterSize()

        val keyboardLayout = LinearLayout(context)
        keyboardLayout.layoutParams =
            ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        keyboardLayout.orientation = LinearLayout.VERTICAL
        keyboardLayout.clipToPadding = false
        keyboardLayout.clipChildren = false

        val keyboardViewMargin = resources.getDimensionPixelSize(R.dimen.keyboard_view_margin)
        var index = 0
        for (a in 0 until 2) {
            val lettersLayout = LinearLayout(context)
            lettersLayout.layoutParams =
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .apply { gravity = Gravity.CENTER }
            lettersLayout.orientation = LinearLayout.HORIZONTAL
            lettersLayout.clipToPadding = false
            lettersLayout.clipChildren = false
            var offsetX = 0f
            val letters = question.originalRandomLetters
            val editedLetters = question.editedRandomLetters

            // Row bounds in keyboardLayout coordinates. With margin 4 and size 100, row 0 spans y
            // 4..104 and row 1 spans 2*4 + 100 = 108..208.
            val startY: Float
            val endY: Float
            if (a == 0) {
                startY = keyboardViewMargin.toFloat()
                endY = startY + letterSize
            } else {
                startY = (a + 1) * keyboardViewMargin + a * letterSize.toFloat()
                endY = startY + letterSize
            }


            for (b in 0 until lettersPerRow) {
                val kv = KeyboardLetterView(context)

                // Each letter starts one margin after the previous end. With margin 4 and size
                // 100, the first spans x 4..104, offsetX becomes 104, and the next spans 108..208.
                val startX = keyboardViewMargin + offsetX
                val endX = startX + letterSize

                offsetX = startX + letterSize

                kv.setup(
                    letterSize,
                    question.isQuestionSolved(),
                    index,
                    letterChar = letters[index],
                    letterEditedChar = editedLetters[index],
                    startX = startX,
                    endX = endX,
                    startY = startY,
                    endY = endY
                )
                lettersLayout.addView(kv)
                index++
            }

            keyboardLayout.addView(lettersLayout)
        }

        return keyboardLayout
    }

    /**
     * Splits the answer into chunks that end with a space or one of the listed punctuation chars,
     * keeping that char in the chunk. Each chunk goes to the first row while fitsInRow allows it,
     * otherwise to the second. The last char flushes the final chunk and builds every
     * SolutionBlock. A second pass sets the heights, and then views are added to their row
     * layouts. lastTry is read at every answer position, so it must be at least as long as the
     * answer.
     */
    private fun createSolutionLayout(): LinearLayout {
        val solutionLayout = LinearLayout(context)
        solutionLayout.layoutParams =
            ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        solutionLayout.orientation = LinearLayout.VERTICAL
        val firstRowLayout = LinearLayout(context)
        firstRowLayout.layoutParams =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply { gravity = Gravity.CENTER }
        val secondRowLayout = LinearLayout(context)
        secondRowLayout.layoutParams =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply {
                    gravity = Gravity.CENTER
                }

        // Default slot width, sized as if a row held 10 letters.
        val letterWidth = BlocksUtils.computeRowLetterSize(context, 10, layoutSize)

        val answer = getAnswerSolution()
        val maxRowLength = BlocksUtils.maxRowLength(getAnswerSolution())
        var sb = StringBuilder()
        val chars = answer.toCharArray()
        val finalBlocksList = ArrayList<SolutionBlock>()//final output Array
        val firstRowSolutionStrings = ArrayList<String>()
        val secondRowSolutionStrings = ArrayList<String>()
        run {
            var i = 0
            for (c in chars) {
                // The last char is handled here whatever it is, so a final punctuation char never
                // reaches the delimiter branches. An empty answer builds no blocks. Example with
                // maxRowLength 5 and "NEW YORK": "NEW " fits (4 <= 5) and goes first; "YORK" gives
                // 4 + 4 = 8 > 5 and goes second.
                if (i == chars.size - 1) {
                    sb.append(c)
                    val fitsInRow: Boolean = fitsInRow(sb, firstRowSolutionStrings, secondRowSolutionStrings, maxRowLength)

                    if (fitsInRow) {
                        firstRowSolutionStrings.add(sb.toString())
                    } else {
                        //add in second line
                        secondRowSolutionStrings.add(sb.toString())
                    }
                    sb = StringBuilder()

                    // a row longer than 10 letters gets smaller blocks
                    val firstRowCharsCount = countChars(firstRowSolutionStrings)
                    val secondRowCharsCount = countChars(secondRowSolutionStrings)
                    // Shrinks slots only when a row passes 10 letters, sizing by the longer row. A
                    // 12-letter first row and a 5-letter second row give computeRowLetterSize(12).
                    val rowLetterWidth = if (firstRowCharsCount <= 10 && secondRowCharsCount <= 10) {
                        letterWidth
                    } else if (firstRowCharsCount > secondRowCharsCount) {
                        BlocksUtils.computeRowLetterSize(context, firstRowCharsCount, layoutSize)
                    } else {
                        BlocksUtils.computeRowLetterSize(context, secondRowCharsCount, layoutSize)
                    }

                    var letterPosition = 0
                    for (splitArrayPosition in firstRowSolutionStrings.indices) {
                        val rowChars = firstRowSolutionStrings[splitArrayPosition].toCharArray()
                        for (charIndex in rowChars.indices) {
                            val rowChar = rowChars[charIndex]
                            // the space ending the first row takes no width when a second row follows
                            if (secondRowSolutionStrings.isNotEmpty()
                                && splitArrayPosition == firstRowSolutionStrings.size - 1
                                && charIndex == rowChars.size - 1
                                && rowChar == EKeyboardSpecialChar.SPACE.char
                            ) {
                                val lastTryChar = question.lastTry[letterPosition]
                                finalBlocksList.add(SolutionBlock(rowChar, true, lastTryChar, 0, 0, letterPosition))
                            } else {
                                val lastTryChar = question.lastTry[letterPosition]
                                finalBlocksList.add(SolutionBlock(rowChar, true, lastTryChar, rowLetterWidth, 0, letterPosition))
                            }
                            letterPosition++
                        }
                    }

                    // Second-row blocks continue letterPosition from where the first row stopped,
                    // so positions follow the answer order.
                    for (rowString in secondRowSolutionStrings) {
                        for (rowChar in rowString.toCharArray()) {
                            val lastTryChar = question.lastTry[letterPosition]
                            finalBlocksList.add(SolutionBlock(rowChar, false, lastTryChar, rowLetterWidth, 0, letterPosition))
                            letterPosition++
                        }
                    }
                } else if (c == EKeyboardSpecialChar.SPACE.char) {
                    sb.append(c)

                    val fitsInRow: Boolean = fitsInRow(sb, firstRowSolutionStrings, secondRowSolutionStrings, maxRowLength)

                    if (fitsInRow) {
                        firstRowSolutionStrings.add(sb.toString())
                    } else {
                        //add in second line
                        secondRowSolutionStrings.add(sb.toString())
                    }
                    sb = StringBuilder()
                } else if (c == EKeyboardSpecialChar.AMPERSAND.char
                    || c == EKeyboardSpecialChar.HYPHEN_MINUS.char
                    || c == EKeyboardSpecialChar.COLON.char
                    || c == EKeyboardSpecialChar.QUESTION_MARK.char
                    || c == EKeyboardSpecialChar.QUESTION_MARK_ES.char
                    || c == EKeyboardSpecialChar.DOT.char
                    || c == EKeyboardSpecialChar.JAPANESE_MIDDLE_POINT.char
                ) {
                    sb.append(c)

                    val fitsRow: Boolean = fitsInRow(sb, firstRowSolutionStrings, secondRowSolutionStrings, maxRowLength)

                    if (fitsRow) {
                        firstRowSolutionStrings.add(sb.toString())
                    } else {
                        //add in second
                        secondRowSolutionStrings.add(sb.toString())
                    }
                    sb = StringBuilder()
                } else {
                    sb.append(c)
                }
                i++
            }
        }

        // Height is 1.1 times the width before halving, so apostrophes and quotes stay full height
        // at half width. A zero-width block gets zero height.
        run {
            var i = 0
            while (i < finalBlocksList.size) {
                val block = finalBlocksList[i]

                var width = block.viewWidth
                var height: Int = (width * 1.1f).toInt()

                if (block.char == EKeyboardSpecialChar.APOSTROPHE.char
                    || block.char == EKeyboardSpecialChar.QUOTE.char
                ) {
                    width = (width / 2) // making the apstropie half
                }

                block.viewHeight = height
                block.viewWidth = width

                i++
            }
        }


        for (container in finalBlocksList) {
            val solutionView = SolutionLetterView(context)
            solutionView.setup(
                question.status,
                container.char,
                container.lastTryChar,
                container.viewWidth,
                container.viewHeight,
                container.letterPosition,
                container.isFirstRow
            )

            if (container.isFirstRow) {
                firstRowLayout.addView(solutionView)
            } else {
                secondRowLayout.addView(solutionView)
            }
        }

        // A single row is centred. Two rows are pushed toward each other around a spacer view.
        if (secondRowSolutionStrings.isEmpty()) {//one row
            firstRowLayout.gravity=Gravity.CENTER
            solutionLayout.addView(firstRowLayout)
        } else {
            // two row
            firstRowLayout.gravity = Gravity.BOTTOM or Gravity.CENTER
            secondRowLayout.gravity = Gravity.TOP or Gravity.CENTER
            solutionLayout.addView(firstRowLayout)
            solutionLayout.addView(getRowsSpaceAsView())
            solutionLayout.addView(secondRowLayout)
        }

        return solutionLayout
    }

    /**
     * position >= 0 is the hint path: it disables the view and writes '@' at that keyboard index.
     * Any other value is a user tap: it writes '#', fills the first empty slot and rebuilds
     * lastTry from every slot. Always returns true. An exception is only logged, so some of the
     * state may already have changed.
     */
    private fun onKeyboardViewTap(keyboardView: KeyboardLetterView, position: Int): Boolean {
        val isPlacing = position >= 0
        // A user tap does nothing on a full board. Hint placement still goes ahead.
        if (isAllSolutionViewsFilled() && !isPlacing) {
            return true
        }
        try {
            if (isPlacing) {
                keyboardView.setAvailable(false)
                keyboardView.markUsed()

                question.editedRandomLetters =
                    StringUtils.replaceCharAt(question.editedRandomLetters, '@', position)

                setClearBoardButtonVisibility(hasEmptySlot())
            } else {
                soundManager.play("click")
                keyboardView.showLetter()

                // Marks the keyboard index as used. hasEmptySlot and onSolutionViewTap look for
                // this '#'.
                question.editedRandomLetters =
                    (question.editedRandomLetters.substring(0, keyboardView.position) //
                            + '#'
                            + question.editedRandomLetters.substring(keyboardView.position + 1))

                val newLetter = keyboardView.letter
                // If no slot is empty, the letter is hidden on the keyboard but placed nowhere.
                // The early return above only covers the full-board case.
                val emptySolutionView: SolutionLetterView? = BlocksUtils.findEmptySolutionView(solutionBoardLayout)
                emptySolutionView?.setLetter(newLetter)
                emptySolutionView?.letterPositionInKeyboardView = keyboardView.position
                emptySolutionView?.setLastTryChar(newLetter)

                val sb = StringBuilder()

                BlocksUtils.forEachSolutionView(solutionBoardLayout, object : SolutionViewVisitor {
                    override fun visit(solutionView: SolutionLetterView) {
                        sb.append(solutionView.charForLastTry)
                    }
                })
                question.lastTry = sb.toString()
                setClearBoardButtonVisibility(true)
            }

            updateTutorialFinger()
            checkCompletion(isPlacing)
        } catch (e: Exception) {
            AppLogger.log(
                BlocksKeyboardLayout::class.java.simpleName + "-> doOnKeyboardViewTap: question: " + question
            )
        }

        return true
    }

    private fun onSolutionViewTap(solutionView: SolutionLetterView, fromHint: Boolean) {
        // Returns the placed letter to its keyboard slot and clears this solution slot
        if (!fromHint && !solutionView.hasLetterPlaced()) {
            return
        }

        if (!fromHint) {
            soundManager.play("click")
        }

        val position = solutionView.position

        // When the slot has no recorded keyboard index (-1), a used keyboard slot whose original
        // letter equals the placed one is searched for. Each rejected '#' in a local copy is
        // masked with '?' so indexOf moves on. Example: edited "A#B#", original "ACBD", letter
        // "D": index 1 holds 'C', the copy becomes "A?B#", and index 3 holds 'D'.
        var keyboardPosition = solutionView.positionOfKeyboard

        if (keyboardPosition == -1) {
            // look for a used keyboard slot ('#') whose original letter is the placed one
            val letterToFind = solutionView.letter
            var lastTryCopy = question.editedRandomLetters
            while (true) {
                val indexOf = lastTryCopy.indexOf('#')
                if (indexOf == -1) {
                    break
                }
                val originalSolutionLetterMatches =
                    question.originalRandomLetters[indexOf].toString() == letterToFind

                if (originalSolutionLetterMatches) {
                    keyboardPosition = indexOf
                    break
                }
                lastTryCopy =
                    (lastTryCopy.substring(0, indexOf) + "?" + lastTryCopy.substring(
                        indexOf + 1
                    ))
            }
        }

        if (keyboardPosition >= 0) {
            val keyboardView: KeyboardLetterView? =
                BlocksUtils.keyboardViewAt(keyboardPosition, keyboardLayout)
            if (keyboardView != null) {
                val sb = StringBuilder()
                // Rebuilds lastTry from every slot, with '#' at the slot being emptied.
                BlocksUtils.forEachSolutionView(solutionBoardLayout, object : SolutionViewVisitor {
                    override fun visit(solutionView: SolutionLetterView) {
                        if (solutionView.position == position) {
                            sb.append('#')
                        } else {
                            sb.append(solutionView.charForLastTry)
                        }
                    }
                })
                question.lastTry = sb.toString()

                val sb2 = StringBuilder()
                // Rebuilds editedRandomLetters: the freed index gets its original letter back and
                // every other index takes its view's editedRandomChar.
                BlocksUtils.forEachKeyboardView(keyboardLayout, object : KeyboardViewVisitor {
                    override fun visit(keyboardView: KeyboardLetterView) {
                        val og = keyboardView.originalChar
                        if (keyboardPosition == keyboardView.position) {
                            sb2.append(og)
                        } else {
                            sb2.append(keyboardView.editedRandomChar)
                        }
                    }
                })

                question.editedRandomLetters = sb2.toString()

                if (!fromHint) {
                    LetterEffects.animateLetter(keyboardView, context)
                }
                keyboardView.restoreLetter()
                keyboardView.visibility = View.VISIBLE
            }
        }

        // Runs even when no keyboard slot was found, so the slot empties without any letter coming
        // back.
        solutionView.clearLastTry()

        setClearBoardButtonVisibility(hasEmptySlot())
        updateTutorialFinger()
    }

    private fun onClearLettersClicked() {
        soundManager.play("clearLetters")
        setClearBoardButtonVisibility(false)
        resetBoard(true)
        updateTutorialFinger()
    }

    /**
     * The initial button visibility comes from the question's saved state, not from the views.
     */
    private fun setupClearBoardListener() {
        setClearBoardButtonVisibility(question.isRandomLetterSelected())
        clearBoardLayout.setOnClearListener(object : ClearBoardView.OnClearListener {
            override fun onClear() {
                onClearLettersClicked()
            }
        })
    }

    private fun setupLastTry() {
        ensureLastTry()
    }

    /**
     * Only fills an empty last try, so an attempt already held by the question survives a rebind.
     */
    private fun ensureLastTry() {
        if (question.lastTry.isEmpty()) {
            question.initLastTry()
        }
    }

    /**
     * Random letters are generated once per question. This must run before setupViews, because the
     * keyboard and solution views read these strings.
     */
    private fun initQuestionLetters() {
        ensureLastTry()

        if (question.originalRandomLetters.isEmpty()) {
            question.initRandomLetters(context, getLocalLettersArrayResForDbType(questionLocale),showTutorial)
        }
    }

    /**
     * True when the second row is still empty and the chunk fits within maxRowLength, or when the
     * first row is empty, so the first chunk always goes first even if it is too long. Once any
     * chunk lands in the second row, every later chunk does too.
     */
    private fun fitsInRow(
        sb: StringBuilder,
        firstRowSolutionStrings: ArrayList<String>,
        secondRowSolutionStrings: ArrayList<String>,
        maxRowLength: Int
    ): Boolean {
        return (secondRowSolutionStrings.isEmpty() && countChars(
            firstRowSolutionStrings
        ) + sb.length <= maxRowLength
                || firstRowSolutionStrings.isEmpty())
    }

    private fun getAnswerSolution(): String {
        return question.answerTxt
    }

    /**
     * RTL is used only when the locale is an RTL language and question.language equals 1. Every
     * other case is LTR.
     */
    private fun getLayoutDirectionByLocal(): Int {
        val isRtlLang = LocaleHelper.isRtlLanguage(questionLocale)
        if (isRtlLang) {
            if (question.language == 1) {
                return View.LAYOUT_DIRECTION_RTL
            }
        }
        return View.LAYOUT_DIRECTION_LTR
    }

    /**
     * Picks uniformly among slots reporting isAvailableForHint, or returns null when there are
     * none.
     */
    private fun getRandomAvailableForHintSolutionView(): SolutionLetterView? {
        val candidateSolutionViews = ArrayList<SolutionLetterView>()
        BlocksUtils.forEachSolutionView(solutionBoardLayout, object : SolutionViewVisitor {
            override fun visit(solutionView: SolutionLetterView) {
                if (solutionView.isAvailableForHint()) {
                    candidateSolutionViews.add(solutionView)
                }
            }
        })
        if (candidateSolutionViews.isEmpty()) {
            return null
        }
        return candidateSolutionViews[Random().nextInt(candidateSolutionViews.size)]
    }

    /**
     * Spacer between the two answer rows, twice the letter margin dimension in height.
     */
    private fun getRowsSpaceAsView(): View {
        val spaceBetweenWordRows =
            resources.getDimensionPixelOffset(R.dimen.solution_view_left_right_letters_margin)

        val v: View = View(context)
        v.layoutParams =
            ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2 * spaceBetweenWordRows)
        return v
    }

    /**
     * First choice: the centre of a filled but incorrect slot, and since the loop never stops, the
     * last such slot wins. Otherwise it finds the slot at the first '#' in lastTry and points at
     * the first keyboard letter matching its solution char. That point is centred horizontally,
     * and centred vertically only for first-row letters. Null means nothing to point at. Positions
     * come from TutorialFingerHelper.getPositionInParent against parent, which is cast to
     * ViewGroup, so the board must be attached to one.
     */
    private fun getTutorialFingerPoint(): Point? {
        var point: Point? = null

        BlocksUtils.forEachSolutionView(solutionBoardLayout, object : SolutionViewVisitor {
            override fun visit(solutionView: SolutionLetterView) {
                if (solutionView.isFilled() && !solutionView.isCorrect()) {
                    point = TutorialFingerHelper.getPositionInParent(parent as ViewGroup, solutionView)
                    point?.let { it.x = it.x + solutionView.measuredWidth / 2 }
                    point?.let { it.y = it.y + solutionView.measuredHeight / 2 }
                }
            }
        })

        if (point == null) {
            val hashIndex: Int = (question.lastTry.indexOf('#'))
            val firstEmptySolutionView = BlocksUtils.solutionViewAt(hashIndex, solutionBoardLayout)
            val halfKeyboardLetters: Int = (question.originalRandomLetters.length / 2)

            if (firstEmptySolutionView != null) {
                BlocksUtils.forEachKeyboardView(keyboardLayout, object : KeyboardViewVisitor {
                    override fun visit(keyboardView: KeyboardLetterView) {
                        if (point == null && keyboardView.matchesSolutionLetter("" + firstEmptySolutionView.solutionChar)) {
                            point = TutorialFingerHelper.getPositionInParent(parent as ViewGroup, keyboardView)
                            point?.let { it.x = it.x + keyboardView.measuredWidth / 2 }

                            if (keyboardView.letterPosition < halfKeyboardLetters) {
                                point?.let { it.y = it.y + keyboardView.measuredHeight / 2 }
                            }
                        }
                    }
                })
            }
        }

        return point
    }

    /**
     * True for a board with no slots.
     */
    private fun isAllSolutionViewsCorrect(): Boolean {
        for (solutionView in BlocksUtils.solutionViews(solutionBoardLayout)) {
            if (!solutionView.isCorrect()) {
                return false
            }
        }
        return true
    }

    /**
     * Also true for a board with no slots.
     */
    private fun isAllSolutionViewsFilled(): Boolean {
        for (solutionView in BlocksUtils.solutionViews(solutionBoardLayout)) {
            if (!solutionView.isFilled()) {
                return false
            }
        }
        return true
    }

    /**
     * Moves the finger and restarts its animation after each change, or hides it when there is no
     * target.
     */
    private fun updateTutorialFinger() {
        val finger: ImageView = tutorialFingerView ?: return

        val fingerPoint = getTutorialFingerPoint()

        if (fingerPoint == null) {
            finger.visibility = View.GONE
        } else {
            finger.visibility = View.VISIBLE
            finger.x = fingerPoint.x
            finger.y = fingerPoint.y
            finger.clearAnimation()
            playAnimation(finger, R.anim.tutorial_finger_mc_animation)
        }
    }

    // '#' marks a keyboard slot whose letter is in use
    private fun hasEmptySlot(): Boolean {
        return question.editedRandomLetters.contains("#")
    }

    /**
     * The finger is added last so it draws above the boards. Its first placement waits for
     * pre-draw, because the positions it reads need a finished layout.
     */
    private fun showTutorialFinger() {
        if (showTutorial) {
            tutorialFingerView = TutorialFingerHelper.createFingerView(context)
            this.addView(tutorialFingerView)
            val fingerView: View = tutorialFingerView ?: return

            fingerView.doOnPreDraw {
                updateTutorialFinger()
            }
        }
    }

    private fun setClearBoardButtonVisibility(visible: Boolean) {
        if (visible) {
            clearBoardLayout.visibility = View.VISIBLE
        } else {
            clearBoardLayout.visibility = View.GONE
        }
    }

    /**
     * Order matters: the letters and last try must exist before setupViews reads them,
     * setupClearBoardListener needs the clearBoardLayout that setupViews creates, and the finger
     * is added last. Calling bind again rebuilds every view from the new question.
     */
    fun bind(
        question: QuestionModel,
        size: Int,
        showTutorial: Boolean,
        listener: BoardStateListener
    ) {
        this.question = question
        this.layoutSize = size
        this.showTutorial = showTutorial
        this.listener = listener
        questionLocale = question.questionLocale
        initQuestionLetters()
        setupViews()
        setupLastTry()
        setupClearBoardListener()
        noOpSetup()
        showTutorialFinger()
    }

    /**
     * Does nothing before bind has built the solution board.
     */
    fun speakSolvedLetters() {
        if (!::solutionBoardLayout.isInitialized) {
            return
        }
        BlocksUtils.forEachSolutionView(solutionBoardLayout, object : SolutionViewVisitor {

            override fun visit(view: SolutionLetterView) {
                if (view.isSolved()) {
                    LetterEffects.speakLetter(context, view.textView)
                }
            }
        })
    }

    /**
     * Resets the board silently, then collects the solution chars of slots reporting isSolved.
     * Each active, selectable keyboard letter either consumes one matching char or is disabled and
     * marked used, so duplicates are counted. Example: chars A, B, A and keyboard A, A, A, C keep
     * the first two A's and remove the third A and the C. editedRandomLetters is then rebuilt from
     * the views.
     */
    fun removeUnnecessaryLettersHint() {
        try {
            if (!::question.isInitialized) {
                return
            }

            resetBoard(false)
            setClearBoardButtonVisibility(false)

            val solutionLetters= ArrayList<Char>()
            BlocksUtils.forEachSolutionView(solutionBoardLayout, object : SolutionViewVisitor {
                override fun visit(solutionView: SolutionLetterView) {
                    if (solutionView.isSolved()) {
                        solutionView.solutionChar?.let {solutionLetters.add(it) }
                    }
                }
            })

            // select all active keyboardLetters
            val activeKeyboardLetters = ArrayList<KeyboardLetterView>()
            BlocksUtils.forEachKeyboardView(keyboardLayout, object : KeyboardViewVisitor {
                override fun visit(keyboardView: KeyboardLetterView) {
                    if (keyboardView.isActive() && keyboardView.isSelectable()) {
                        activeKeyboardLetters.add(keyboardView)
                    }
                }
            })

            var i = 0
            while (i < activeKeyboardLetters.size) {
                if (i >= activeKeyboardLetters.size) {
                    return
                }
                val keyboardLetter = activeKeyboardLetters[i]
                val keyboardLetterChar = keyboardLetter.originalChar

                var isKeyboardLetterRequiredBySolutionViews = false
                for (j in solutionLetters.indices) {
                    val solutionLetterChar = solutionLetters[j]
                    if (keyboardLetterChar != null && keyboardLetterChar == solutionLetterChar) {
                        solutionLetters.removeAt(j)
                        isKeyboardLetterRequiredBySolutionViews = true
                        break
                    }
                }

                if (!isKeyboardLetterRequiredBySolutionViews) {
                    keyboardLetter.setAvailable(false)
                    keyboardLetter.markUsed()
                }
                i++
            }
            updateEditedKeyboardLetters()
            AppLogger.log(
                "BlocksKeyboardLayout-> : random letters: " + question.editedRandomLetters
            )
        } catch (e: Exception) {
            AppLogger.logException(
                e,
                BlocksKeyboardLayout::class.java.simpleName
                        + "-> removeUnnecessaryLettersHint: " + "TRY/CATCH ERROR " + e.message
            )
        }
    }

    /**
     * Reveals every slot and then checks completion as a hint, so onBoardFilled is never sent from
     * here. Exceptions are logged.
     */
    fun revealAnswerHint() {
        try {
            BlocksUtils.forEachSolutionView(solutionBoardLayout, object : SolutionViewVisitor {
                override fun visit(solutionView: SolutionLetterView) {
                    solutionView.revealAnswer()

                }
            })

            checkCompletion(true)
        } catch (e: Exception) {
            AppLogger.logException(
                e,
                BlocksKeyboardLayout::class.java.simpleName + "-> revealAnswerHint: question: " + question
            )
        }
    }

    /**
     * Chooses a random hint slot and returns any letter already placed there first. It then needs
     * a keyboard letter matching the slot's solution char; if none is free, it frees one from the
     * first slot holding that letter and searches again. The slot is revealed, '@' is written at
     * its position in lastTry, and the keyboard letter goes through the hint branch of
     * onKeyboardViewTap.
     */
    fun revealLetterHint() {
        try {
            if (!::question.isInitialized) {
                return
            }

            val randomAvailableForHintSolutionView = getRandomAvailableForHintSolutionView()
                ?: return

            // Returning the slot's own letter first puts it back on the keyboard before the search
            // below.
            if (randomAvailableForHintSolutionView.hasLetterPlaced()) {
                onSolutionViewTap(randomAvailableForHintSolutionView, true)
            }

            val letterToHint = randomAvailableForHintSolutionView.solutionChar.toString()
            var keyboardViewToAction: KeyboardLetterView? = null

            for (keyboardView in BlocksUtils.keyboardViews(keyboardLayout)) {
                if (keyboardView.matchesLetter(letterToHint)) {
                    keyboardViewToAction = keyboardView
                    break
                }
            }

            if (keyboardViewToAction == null) {
                for (solutionView in BlocksUtils.solutionViews(solutionBoardLayout)) {
                    if (solutionView.hasLetterPlaced() && letterToHint == solutionView.lastTryChar.toString()) {
                        onSolutionViewTap(solutionView, true)
                        break
                    }
                }

                for (keyboardView in BlocksUtils.keyboardViews(keyboardLayout)) {
                    if (keyboardView.matchesLetter(letterToHint)) {
                        keyboardViewToAction = keyboardView
                        break
                    }
                }
            }

            randomAvailableForHintSolutionView.revealHint()
            question.lastTry =
                StringUtils.replaceCharAt(question.lastTry, '@', randomAvailableForHintSolutionView.position)

            val tapReturned = keyboardViewToAction?.let {
                onKeyboardViewTap(
                    it, it.position
            ) }

            if (tapReturned == null && AppConfig.isDebugBuild()) {
                AppLogger.log(
                    "BlocksKeyboardLayout-> --------------------------revealLetterHint:" + "something went wrong - the selected keyboard is null "
                )
                Toast.makeText(
                    getContext(),
                    "something went wrong - the selected keyboard is null",
                    Toast.LENGTH_SHORT
                ).show()
            }
        } catch (e: Exception) {
            AppLogger.logException(
                e,
                BlocksKeyboardLayout::class.java.simpleName + "-> revealLetterHint"
            )
        }
    }

    private fun noOpSetup() {}

    /**
     * On down or move, every letter refreshes its drag state, and one under the finger that is
     * droppable and selectable is selected and remembered. On up, the tap fires only if the finger
     * is still inside the remembered letter. Coordinates are in keyboardLayout space, matching the
     * bounds set in createKeyboardLayout.
     */
    inner class KeyboardTouchListener : BaseTouchListener(context) {

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            val x: Float = event.x
            val y: Float = event.y

            when (event.action) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                    BlocksUtils.forEachKeyboardView(keyboardLayout, object : KeyboardViewVisitor {
                        override fun visit(keyboardView: KeyboardLetterView) {
                            keyboardView.refreshDragState()
                            if (keyboardView.containsPoint(
                                    x,
                                    y
                                ) && keyboardView.isDroppable() && keyboardView.isSelectable()
                            ) {
                                keyboardView.select()
                                selectedKeyboardView = keyboardView
                            }
                        }
                    })
                }
                MotionEvent.ACTION_UP -> {
                    val keyboardView: KeyboardLetterView? = selectedKeyboardView
                    if (keyboardView == null) {
                        return super.onTouch(v, event)
                    }

                    keyboardView.refreshDragState()

                    if (keyboardView.containsPoint(x, y)) {
                        onKeyboardViewTap(keyboardView, -1)
                    }

                    selectedKeyboardView = null
                }
                else -> {
                }
            }

            return super.onTouch(v, event)
        }
    }

    /**
     * Once the question is solved, every touch is consumed and ignored. Only touchable slots can
     * be picked up, and a tap counts only if the finger lifts inside the picked slot.
     */
    inner class SolutionTouchListener : BaseTouchListener(context) {

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            if (question.isQuestionSolved()) {
                return true
            }

            val x: Float = event.x
            val y: Float = event.y

            when (event.action) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                    BlocksUtils.forEachSolutionView(solutionBoardLayout, object : SolutionViewVisitor {
                        override fun visit(solutionView: SolutionLetterView) {
                            if (solutionView.isTouchable()) {
                                solutionView.refreshDragState()
                                if (solutionView.containsPoint(x, y)) {
                                    solutionView.pickUp()
                                    selectedSolutionView = solutionView
                                }
                            }
                        }
                    })
                }
                MotionEvent.ACTION_UP -> {

                    BlocksUtils.forEachSolutionView(solutionBoardLayout, object : SolutionViewVisitor {
                        override fun visit(solutionView: SolutionLetterView) {
                            solutionView.refreshDragState()
                        }
                    })

                    val solutionView: SolutionLetterView? = selectedSolutionView
                    if (solutionView == null) {
                        return super.onTouch(v, event)
                    }
                    if (solutionView.containsPoint(x, y)) {
                        onSolutionViewTap(solutionView, false)
                    }
                    selectedSolutionView = null
                }
            }

            return super.onTouch(v, event)
        }
    }

    /**
     * Layout data for one answer slot. The width and height are vars because the sizing pass
     * changes them after creation, and letterPosition indexes both the answer and lastTry.
     */
    data class SolutionBlock(
     val char: Char,
     val isFirstRow: Boolean,
     val lastTryChar: Char,

     var viewWidth: Int,
     var viewHeight: Int,
     val letterPosition: Int)

    /**
     * Receives the results of checkCompletion: onBoardCompleted when every slot is correct, and
     * onBoardFilled when every slot is full but not all correct and no hint caused it.
     */
    interface BoardStateListener {
        fun onBoardCompleted()

        fun onBoardFilled()
    }

    companion object {
    }
}
