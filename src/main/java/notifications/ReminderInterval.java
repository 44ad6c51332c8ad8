/*
 * Lists three reminder intervals, each with a duration computed from a day count by
 * getDaysToMillis and three integer codes read back through getters.
 */
package notifications;

import com.zalbedex.utils.ExtensionsKt;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ReminderInterval {
    D1(ExtensionsKt.getDaysToMillis(1), 2000, 200, 20),
    D3(ExtensionsKt.getDaysToMillis(3), 2001, 201, 21),
    D7(ExtensionsKt.getDaysToMillis(7), 2002, 202, 22);

    private final long durationMillis;
    private final int requestCode;
    private final int code;
    private final int iconResId;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    /**
     * Arguments come in the order duration, code, request code, icon id, so D1 has code 2000,
     * request code 200 and icon id 20.
     */
    ReminderInterval(long durationMillis, int code, int requestCode, int iconResId) {
        this.durationMillis = durationMillis;
        this.code = code;
        this.requestCode = requestCode;
        this.iconResId = iconResId;
    }

    public final int getIconResId() {
        return this.iconResId;
    }

    public final long getDurationMillis() {
        return this.durationMillis;
    }

    public final int getCode() {
        return this.code;
    }

    public final int getRequestCode() {
        return this.requestCode;
    }
}
