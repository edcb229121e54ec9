package common.util;

import android.os.Parcel;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.Flags;
import kotlin.reflect.jvm.internal.impl.types.TypeUtils;
import kotlin.reflect.jvm.internal.impl.types.model.TypeConstructorMarker;
import kotlin.reflect.jvm.internal.KPropertyImpl;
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

    public static ProtoBuf.Type mergeTypes(ProtoBuf.Type type, ProtoBuf.Type other) {
        ProtoBuf.Type.Builder builder = ProtoBuf.Type.newBuilder(type);
        builder.mergeFrom(other);
        return builder.buildPartial();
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
        Intrinsics.checkExpressionValueIsNotNull(localName, kotlinParam);
        return localName;
    }

    public static String getTextValue(EditText editText, String kotlinParam) {
        Intrinsics.checkExpressionValueIsNotNull(editText, kotlinParam);
        return editText.getText().toString();
    }

    public static String appendClassName(kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker declaredType, StringBuilder builder) {
        builder.append(Reflection.getOrCreateKotlinClass(declaredType.getClass()));
        return builder.toString();
    }

    public static String appendClassName(TypeConstructorMarker declaredType, StringBuilder builder) {
        builder.append(Reflection.getOrCreateKotlinClass(declaredType.getClass()));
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

    public static StringBuilder newBuilderFromParts(String tableName, kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker type, String prefix) {
        return new StringBuilder().append(tableName).append(type).append(prefix);
    }

    public static StringBuilder newBuilderFromParts(String tableName, TypeConstructorMarker type, String prefix) {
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

    public static boolean getNonNullBoolean(Flags.BooleanFlagField flags, int index, String message) {
        Boolean value = flags.get(index);
        Intrinsics.checkExpressionValueIsNotNull(value, message);
        return value;
    }

    public static boolean isNullableClassTypeName(KPropertyImpl.Accessor accessor) {
        return TypeUtils.isNullableType(accessor.getProperty().getDescriptor().getType());
    }
}
