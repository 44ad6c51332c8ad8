// Stand-in for ByteBrew's remote-config load listener (not served), under the name its callers use: a(success).
package com.bytebrew.bytebrewlibrary;

public interface j_2 {
    void a(boolean success);
}
