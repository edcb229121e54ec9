/*
 * Static helpers, mostly thin wrappers over string concatenation and StringBuilder appends, plus a
 * few Kotlin reflection and metadata utilities. Those utilities merge protobuf types, read a
 * boolean flag with a not-null check, and test whether a property's type is nullable. The methods
 * share no state. The builder-based ones append to the builder passed in and return its whole
 * text, not just the part they added.
 */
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
     * Returns (x - origin) * scale + offset. For example, (10 - 4) * 0.5 + 1 =
     * 4.
     */
    public static float lerp(float x, float origin, float scale, float offset) {
        return (x - origin) * scale + offset;
    }

    /**
     * Copies type into a new builder and then merges other on top, following protobuf merge rules:
     * singular fields set in other replace those in type, and repeated fields are concatenated.
     * buildPartial returns the result without checking that required fields are set.
     */
    public static ProtoBuf.Type mergeTypes(ProtoBuf.Type type, ProtoBuf.Type other) {
        ProtoBuf.Type.Builder builder = ProtoBuf.Type.newBuilder(type);
        builder.mergeFrom(other);
        return builder.buildPartial();
    }

    /**
     * Gives part1 + part2 + separator; for example, "get", "Name" and '(' give "getName(".
     * expression serves only as the message of the not-null check.
     */
    public static String buildStringWithChar(int initialCapacity, String part1, String part2, char separator, String expression) {
        StringBuilder nameBuilder = new StringBuilder(initialCapacity);
        nameBuilder.append(part1);
        nameBuilder.append(part2);
        nameBuilder.append(separator);
        String localName = nameBuilder.toString();
        Intrinsics.checkExpressionValueIsNotNull(localName, expression);
        return localName;
    }

    public static String getTextValue(EditText editText, String expression) {
        // A null editText fails here with an IllegalStateException that carries expression as its
        // message, before getText is called.
        Intrinsics.checkExpressionValueIsNotNull(editText, expression);
        return editText.getText().toString();
    }

    public static String appendClassName(kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker declaredType, StringBuilder builder) {
        // Appends the KClass of declaredType's runtime implementation class, not the type it
        // describes.
        builder.append(Reflection.getOrCreateKotlinClass(declaredType.getClass()));
        return builder.toString();
    }

    public static String appendClassName(TypeConstructorMarker declaredType, StringBuilder builder) {
        builder.append(Reflection.getOrCreateKotlinClass(declaredType.getClass()));
        return builder.toString();
    }

    /**
     * The simple name appears twice, around separator, followed by suffix. For example,
     * String.class, "-" and "!" give "String-String!".
     */
    public static String appendSimpleNames(Class cls, StringBuilder builder, String separator, String suffix) {
        builder.append(cls.getSimpleName());
        builder.append(separator);
        builder.append(cls.getSimpleName());
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * For example, "page" and 3 give "page3".
     */
    public static String concatInt(String text, int number) {
        return text + number;
    }

    /**
     * The fragment is added through its toString.
     */
    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concat3(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * The returned text includes whatever the builder held before these two appends.
     */
    public static String appendTwo(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static StringBuilder newBuilderFromChar(char first) {
        return new StringBuilder().append(first);
    }

    public static StringBuilder newBuilderFromString(String first) {
        return new StringBuilder().append(first);
    }

    public static StringBuilder newBuilderFromParts(String prefix, int number, String suffix) {
        return new StringBuilder().append(prefix).append(number).append(suffix);
    }

    public static StringBuilder newBuilderFromParts(String prefix, kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker type, String suffix) {
        return new StringBuilder().append(prefix).append(type).append(suffix);
    }

    public static StringBuilder newBuilderFromParts(String prefix, TypeConstructorMarker type, String suffix) {
        return new StringBuilder().append(prefix).append(type).append(suffix);
    }

    public static void writeOptionalBoolean(Parcel dest, int flags, Boolean value) {
        // Writes two ints, flags followed by 1 or 0, so a reader has to read them back in that
        // same order.
        dest.writeInt(flags);
        dest.writeInt(value ? 1 : 0);
    }

    public static boolean getNonNullBoolean(Flags.BooleanFlagField flags, int index, String message) {
        // The field extracts its bit from the flags int passed as index. message is used only if
        // the result is null.
        Boolean value = flags.get(index);
        Intrinsics.checkExpressionValueIsNotNull(value, message);
        return value;
    }

    public static boolean isNullableClassTypeName(KPropertyImpl.Accessor accessor) {
        // Follows accessor to property to descriptor to type and reports whether that type is
        // nullable.
        return TypeUtils.isNullableType(accessor.getProperty().getDescriptor().getType());
    }
}
