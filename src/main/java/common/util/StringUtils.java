package common.util;

import android.os.Parcel;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import j.a.a.a.u0.e.g0;
import j.a.a.a.u0.e.x0.b_2;
import j.a.a.a.u0.m.b1;
import j.a.a.a.u0.m.j1.k;
import j.a.a.a.z;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public class StringUtils {

    /**
     * Returns (triggerEventX - downEventX) * line + lightSpan. For example, (10 - 4) * 0.5 + 1 =
     * 4.
     */
    public static float lerp(float triggerEventX, float downEventX, float line, float lightSpan) {
        return (triggerEventX - downEventX) * line + lightSpan;
    }

    public static g0 mergeTypes(g0 type, g0 other) {
        g0.c builder = g0.a(type);
        builder.a(other);
        return builder.c();
    }

    /**
     * Returns part1 + part2 + separator; initialCapacity only sizes the builder. For example,
     * "ab", "cd" and '.' give "abcd.".
     */
    public static String buildStringWithChar(int initialCapacity, String part1, String part2, char separator, String kotlinParam) {
        StringBuilder nameBuilder = new StringBuilder(initialCapacity);
        nameBuilder.append(part1);
        nameBuilder.append(part2);
        nameBuilder.append(separator);
        String localName = nameBuilder.toString();
        Intrinsics.a(localName, kotlinParam);
        return localName;
    }

    public static String getTextValue(EditText editText, String kotlinParam) {
        Intrinsics.a(editText, kotlinParam);
        return editText.getText().toString();
    }

    /**
     * Like the other append helpers, this appends to the caller's builder and returns its whole
     * content, not just the added part.
     */
    public static String appendExceptionLabel(RecyclerView message, StringBuilder builder) {
        builder.append(message.exceptionLabel());
        return builder.toString();
    }

    public static String appendClassName(j.a.a.a.u0.m.j1.h declaredType, StringBuilder builder) {
        builder.append(Reflection.a(declaredType.getClass()));
        return builder.toString();
    }

    public static String appendClassName(k declaredType, StringBuilder builder) {
        builder.append(Reflection.a(declaredType.getClass()));
        return builder.toString();
    }

    /**
     * The simple name appears twice, around packageName, followed by transitionName. For example,
     * String.class, "-" and "!" give "String-String!".
     */
    public static String appendSimpleNames(Class cls, StringBuilder builder, String packageName, String transitionName) {
        builder.append(cls.getSimpleName());
        builder.append(packageName);
        builder.append(cls.getSimpleName());
        builder.append(transitionName);
        return builder.toString();
    }

    public static String concatInt(String variable, int kotlinName) {
        return variable + kotlinName;
    }

    public static String concatFragment(String accountName, Fragment fragment, String accountType) {
        return accountName + fragment + accountType;
    }

    public static String concat(String type, String kClass) {
        return type + kClass;
    }

    public static String concat3(String s, String c, String variable) {
        return s + c + variable;
    }

    public static String appendTwo(StringBuilder holder, String cardName, String phone) {
        holder.append(cardName);
        holder.append(phone);
        return holder.toString();
    }

    public static StringBuilder newBuilderFromChar(char child) {
        return new StringBuilder().append(child);
    }

    public static StringBuilder newBuilderFromString(String child) {
        return new StringBuilder().append(child);
    }

    public static StringBuilder newBuilderFromParts(String tableName, int s, String prefix) {
        return new StringBuilder().append(tableName).append(s).append(prefix);
    }

    public static StringBuilder newBuilderFromParts(String tableName, j.a.a.a.u0.m.j1.h type, String prefix) {
        return new StringBuilder().append(tableName).append(type).append(prefix);
    }

    public static StringBuilder newBuilderFromParts(String tableName, k type, String prefix) {
        return new StringBuilder().append(tableName).append(type).append(prefix);
    }

    /**
     * value is unboxed, so a null value throws NullPointerException after flags has been written.
     * A reader must read the two ints in this order: flags, then 1 for true or 0 for false.
     */
    public static void writeOptionalBoolean(Parcel dest, int flags, Boolean value) {
        dest.writeInt(flags);
        dest.writeInt(value ? 1 : 0);
    }

    public static boolean getNonNullBoolean(b_2.b_3 flags, int index, String message) {
        Boolean value = flags.a(index);
        Intrinsics.a(value, message);
        return value;
    }

    public static boolean isNullableClassTypeName(z.a accessor) {
        return b1.c(accessor.h_3().l().h());
    }
}
