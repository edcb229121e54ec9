package com.rsa.archer.mobile.data.model.response.taskdetail;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import kotlin.Metadata;
import kotlin.collections.EmptySet;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Set;

@Metadata(bv = {1, 0, 3}, d1 = "\0R\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0003\n\u0002\u0010\t\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\r\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0005J\u0010\u0010\u0015\u001a\u00020\u00022\u0006\u0010\u0016\u001a\u00020\u0017H\u0016J\u001a\u0010\u0018\u001a\u00020\u00192\u0006\u0010\u001a\u001a\u00020\u001b2\b\u0010\u001c\u001a\u0004\u0018\u00010\u0002H\u0016J\b\u0010\u001d\u001a\u00020\u0011H\u0016R\u0014\u0010\u0006\u001a\b\u0012\u0004\u0012\u00020\u00070\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0016\u0010\b\u001a\n\u0012\u0004\u0012\u00020\u0002\u0018\u00010\tX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0014\u0010\n\u001a\b\u0012\u0004\u0012\u00020\u000b0\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0016\u0010\f\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\u00070\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0016\u0010\r\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\u000b0\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0016\u0010\u000e\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\u000f0\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0016\u0010\u0010\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\u00110\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0012\u001a\u00020\u0013X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0014\u0010\u0014\u001a\b\u0012\u0004\u0012\u00020\u00110\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u001e", d2 = {"Lcom/rsa/archer/mobile/data/model/response/taskdetail/FieldDefinitionJsonAdapter;", "Lcom/squareup/moshi/JsonAdapter;", "Lcom/rsa/archer/mobile/data/model/response/taskdetail/FieldDefinition;", "moshi", "Lcom/squareup/moshi/Moshi;", "(Lcom/squareup/moshi/Moshi;)V", "booleanAdapter", "", "constructorRef", "Ljava/lang/reflect/Constructor;", "intAdapter", "", "nullableBooleanAdapter", "nullableIntAdapter", "nullableLongAdapter", "", "nullableStringAdapter", "", "options", "Lcom/squareup/moshi/JsonReader$Options;", "stringAdapter", "fromJson", "reader", "Lcom/squareup/moshi/JsonReader;", "toJson", "", "writer", "Lcom/squareup/moshi/JsonWriter;", "value", "toString", "ArcherMobile_productionRelease"}, k = 1, mv = {1, 1, 16})
public final class FieldDefinitionJsonAdapter extends JsonAdapter<FieldDefinition> {
    public volatile Constructor<FieldDefinition> constructorRef;
    public final JsonReader.Options options;
    public final JsonAdapter<Boolean> booleanAdapter;
    public final JsonAdapter<Integer> intAdapter;
    public final JsonAdapter<Boolean> nullableBooleanAdapter;
    public final JsonAdapter<Integer> nullableIntAdapter;
    public final JsonAdapter<Long> nullableLongAdapter;
    public final JsonAdapter<String> nullableStringAdapter;
    public final JsonAdapter<String> stringAdapter;

    public FieldDefinitionJsonAdapter(Moshi moshi) {
        super();
        JsonReader.Options options = JsonReader.Options.of("@odata.type", "IsInDdeCondition", "IsInDdeAction", "IsValueMatchField", "Type", "Name", "IsActive", "IsMobileEditable", "MaximumSelection", "MinimumSelection", "AllowLookup", "ReferenceKeyFieldType", "ReferenceKeyIncludeTimeInformation", "IsReferenceMobileReady", "MaxFileSize", "MaxAttachmentsAllowed", "MinAttachmentsAllowed", "IsRequired", "AutoRestrictGroups", "DefaultCreatorsGroups", "AllGroupsRead", "RecordCreatorRead", "RecordCreatorDefault", "AllUsersRead", "RecordCreatorUpdate", "RecordCreatorDelete", "AllGroupsUpdate", "AllGroupsDelete", "AllUsersUpdate", "AllUsersDelete", "UserGroupType", "IsRecordPermission", "IsCalculated", "FieldValidationType", "ExcludeInactiveUsers", "RestrictInheritedPermission", "DisplayText", "LayoutFormat", "IncludeTimeInformation", "IsPrivate", "RelatedValuesListId", "isConditionalLayoutImplemented", "ddePriorityLevel", "HasContentEditPermissions", "DisplayControlType", "IsFormatted", "Increment", "Prefix", "Suffix", "UserInformation", "TimeInformation", "isFieldEdited", "isMinimumSatisfied", "isErrorAlertVisible");
        this.options = options;
        JsonAdapter nullableStringAdapter = moshi.adapter(String.class, (Set) EmptySet.INSTANCE, "odatatype");
        this.nullableStringAdapter = nullableStringAdapter;
        JsonAdapter nullableBooleanAdapter = moshi.adapter(Boolean.class, (Set) EmptySet.INSTANCE, "isInDdeCondition");
        this.nullableBooleanAdapter = nullableBooleanAdapter;
        JsonAdapter stringAdapter = moshi.adapter(String.class, (Set) EmptySet.INSTANCE, "type");
        this.stringAdapter = stringAdapter;
        JsonAdapter nullableIntAdapter = moshi.adapter(Integer.class, (Set) EmptySet.INSTANCE, "maximumSelection");
        this.nullableIntAdapter = nullableIntAdapter;
        JsonAdapter booleanAdapter = moshi.adapter(Boolean.TYPE, (Set) EmptySet.INSTANCE, "allowLookup");
        this.booleanAdapter = booleanAdapter;
        JsonAdapter nullableLongAdapter = moshi.adapter(Long.class, (Set) EmptySet.INSTANCE, "relatedValueListId");
        this.nullableLongAdapter = nullableLongAdapter;
        JsonAdapter intAdapter = moshi.adapter(Integer.TYPE, (Set) EmptySet.INSTANCE, "ddePriorityLevel");
        this.intAdapter = intAdapter;
    }

    @Override
    public FieldDefinition fromJson(JsonReader jsonReader) {
        try {
            String odatatype = null;
            Boolean isInDdeCondition = null;
            Boolean isInDdeAction = null;
            Boolean isValueMatchField = null;
            String type = null;
            String name = null;
            Boolean isActive = null;
            Boolean isMobileEditable = null;
            Integer maximumSelection = null;
            Integer minimumSelection = null;
            String referenceKeyFieldType = null;
            Integer maxFileSize = null;
            Integer maxAttachmentsAllowed = null;
            Integer minAttachmentsAllowed = null;
            Boolean isRequired = null;
            Boolean autoRestrictGroups = null;
            Boolean defaultCreatorsGroups = null;
            Boolean allGroupsRead = null;
            Boolean recordCreatorRead = null;
            Boolean recordCreatorDefault = null;
            Boolean allUsersRead = null;
            Boolean recordCreatorUpdate = null;
            Boolean recordCreatorDelete = null;
            Boolean allGroupsUpdate = null;
            Boolean allGroupsDelete = null;
            Boolean allUsersUpdate = null;
            Boolean allUsersDelete = null;
            String userGroupType = null;
            Boolean isRecordPermission = null;
            Boolean isCalculated = null;
            String fieldValidationType = null;
            Boolean excludeInactiveUsers = null;
            Boolean restrictInheritedPermission = null;
            String displayText = null;
            String layoutFormat = null;
            Boolean includeTimeInformation = null;
            Boolean isPrivate = null;
            Long relatedValueListId = null;
            Boolean hasContentEditPermissions = null;
            String displayControlType = null;
            Boolean isFormatted = null;
            Integer increment = null;
            String prefix = null;
            String suffix = null;
            Boolean userInformation = null;
            Boolean timeInformation = null;
            // A cleared bit marks a property present in the JSON; set bits let the constructor apply defaults.
            int mask0 = -1;
            int mask1 = -1;
            Boolean allowLookup = Boolean.valueOf(false);
            Boolean referenceKeyIncludeTimeInformation = Boolean.valueOf(false);
            Boolean isReferenceMobileReady = Boolean.valueOf(false);
            Boolean isConditionalLayoutImplemented = Boolean.valueOf(false);
            Integer ddePriorityLevel = Integer.valueOf(0);
            Boolean isFieldEdited = Boolean.valueOf(false);
            Boolean isMinimumSatisfied = Boolean.valueOf(false);
            Boolean isErrorAlertVisible = Boolean.valueOf(false);
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                switch (jsonReader.selectName(this.options)) {
                    case -1:
                        jsonReader.skipName();
                        jsonReader.skipValue();
                        break;
                    case 0:
                        odatatype = this.nullableStringAdapter.fromJson(jsonReader);
                        mask0 &= -2;
                        break;
                    case 1:
                        isInDdeCondition = this.nullableBooleanAdapter.fromJson(jsonReader);
                        mask0 &= -3;
                        break;
                    case 2:
                        isInDdeAction = this.nullableBooleanAdapter.fromJson(jsonReader);
                        mask0 &= -5;
                        break;
                    case 3:
                        isValueMatchField = this.nullableBooleanAdapter.fromJson(jsonReader);
                        mask0 &= -9;
                        break;
                    case 4:
                        String typeValue = this.stringAdapter.fromJson(jsonReader);
                        if (typeValue != null) {
                            type = typeValue;
                            break;
                        } else {
                            JsonDataException exception = Util.unexpectedNull("type", "Type", jsonReader);
                            throw exception;
                        }
                    case 5:
                        name = this.nullableStringAdapter.fromJson(jsonReader);
                        mask0 &= -33;
                        break;
                    case 6:
                        isActive = this.nullableBooleanAdapter.fromJson(jsonReader);
                        mask0 &= -65;
                        break;
                    case 7:
                        isMobileEditable = this.nullableBooleanAdapter.fromJson(jsonReader);
                        mask0 &= -129;
                        break;
                    case 8:
                        maximumSelection = this.nullableIntAdapter.fromJson(jsonReader);
                        mask0 &= -257;
                        break;
                    case 9:
                        minimumSelection = this.nullableIntAdapter.fromJson(jsonReader);
                        mask0 &= -513;
                        break;
                    case 10:
                        Boolean allowLookupValue = this.booleanAdapter.fromJson(jsonReader);
                        if (allowLookupValue != null) {
                            allowLookup = Boolean.valueOf(allowLookupValue.booleanValue());
                            mask0 &= -1025;
                            break;
                        } else {
                            JsonDataException exception = Util.unexpectedNull("allowLookup", "AllowLookup", jsonReader);
                            throw exception;
                        }
                    case 11:
                        referenceKeyFieldType = this.nullableStringAdapter.fromJson(jsonReader);
                        mask0 &= -2049;
                        break;
                    case 12:
                        Boolean referenceKeyIncludeTimeInformationValue = this.booleanAdapter.fromJson(jsonReader);
                        if (referenceKeyIncludeTimeInformationValue != null) {
                            referenceKeyIncludeTimeInformation = Boolean.valueOf(referenceKeyIncludeTimeInformationValue.booleanValue());
                            mask0 &= -4097;
                            break;
                        } else {
                            JsonDataException exception = Util.unexpectedNull("referenceKeyIncludeTimeInformation", "ReferenceKeyIncludeTimeInformation", jsonReader);
                            throw exception;
                        }
                    case 13:
                        Boolean isReferenceMobileReadyValue = this.booleanAdapter.fromJson(jsonReader);
                        if (isReferenceMobileReadyValue != null) {
                            isReferenceMobileReady = Boolean.valueOf(isReferenceMobileReadyValue.booleanValue());
                            mask0 &= -8193;
                            break;
                        } else {
                            JsonDataException exception = Util.unexpectedNull("isReferenceMobileReady", "IsReferenceMobileReady", jsonReader);
                            throw exception;
                        }
                    case 14:
                        maxFileSize = this.nullableIntAdapter.fromJson(jsonReader);
                        mask0 &= -16385;
                        break;
                    case 15:
                        maxAttachmentsAllowed = this.nullableIntAdapter.fromJson(jsonReader);
                        mask0 &= -32769;
                        break;
                    case 16:
                        minAttachmentsAllowed = this.nullableIntAdapter.fromJson(jsonReader);
                        mask0 &= -65537;
                        break;
                    case 17:
                        isRequired = this.nullableBooleanAdapter.fromJson(jsonReader);
                        mask0 &= -131073;
                        break;
                    case 18:
                        autoRestrictGroups = this.nullableBooleanAdapter.fromJson(jsonReader);
                        mask0 &= -262145;
                        break;
                    case 19:
                        defaultCreatorsGroups = this.nullableBooleanAdapter.fromJson(jsonReader);
                        mask0 &= -524289;
                        break;
                    case 20:
                        allGroupsRead = this.nullableBooleanAdapter.fromJson(jsonReader);
                        mask0 &= -1048577;
                        break;
                    case 21:
                        recordCreatorRead = this.nullableBooleanAdapter.fromJson(jsonReader);
                        mask0 &= -2097153;
                        break;
                    case 22:
                        recordCreatorDefault = this.nullableBooleanAdapter.fromJson(jsonReader);
                        mask0 &= -4194305;
                        break;
                    case 23:
                        allUsersRead = this.nullableBooleanAdapter.fromJson(jsonReader);
                        mask0 &= -8388609;
                        break;
                    case 24:
                        recordCreatorUpdate = this.nullableBooleanAdapter.fromJson(jsonReader);
                        mask0 &= -16777217;
                        break;
                    case 25:
                        recordCreatorDelete = this.nullableBooleanAdapter.fromJson(jsonReader);
                        mask0 &= -33554433;
                        break;
                    case 26:
                        allGroupsUpdate = this.nullableBooleanAdapter.fromJson(jsonReader);
                        mask0 &= -67108865;
                        break;
                    case 27:
                        allGroupsDelete = this.nullableBooleanAdapter.fromJson(jsonReader);
                        mask0 &= -134217729;
                        break;
                    case 28:
                        allUsersUpdate = this.nullableBooleanAdapter.fromJson(jsonReader);
                        mask0 &= -268435457;
                        break;
                    case 29:
                        allUsersDelete = this.nullableBooleanAdapter.fromJson(jsonReader);
                        mask0 &= -536870913;
                        break;
                    case 30:
                        userGroupType = this.nullableStringAdapter.fromJson(jsonReader);
                        mask0 &= -1073741825;
                        break;
                    case 31:
                        isRecordPermission = this.nullableBooleanAdapter.fromJson(jsonReader);
                        mask0 &= Integer.MAX_VALUE;
                        break;
                    case 32:
                        isCalculated = this.nullableBooleanAdapter.fromJson(jsonReader);
                        mask1 &= -2;
                        break;
                    case 33:
                        fieldValidationType = this.nullableStringAdapter.fromJson(jsonReader);
                        mask1 &= -3;
                        break;
                    case 34:
                        excludeInactiveUsers = this.nullableBooleanAdapter.fromJson(jsonReader);
                        mask1 &= -5;
                        break;
                    case 35:
                        restrictInheritedPermission = this.nullableBooleanAdapter.fromJson(jsonReader);
                        mask1 &= -9;
                        break;
                    case 36:
                        displayText = this.nullableStringAdapter.fromJson(jsonReader);
                        mask1 &= -17;
                        break;
                    case 37:
                        layoutFormat = this.nullableStringAdapter.fromJson(jsonReader);
                        mask1 &= -33;
                        break;
                    case 38:
                        includeTimeInformation = this.nullableBooleanAdapter.fromJson(jsonReader);
                        mask1 &= -65;
                        break;
                    case 39:
                        isPrivate = this.nullableBooleanAdapter.fromJson(jsonReader);
                        mask1 &= -129;
                        break;
                    case 40:
                        relatedValueListId = this.nullableLongAdapter.fromJson(jsonReader);
                        mask1 &= -257;
                        break;
                    case 41:
                        Boolean isConditionalLayoutImplementedValue = this.booleanAdapter.fromJson(jsonReader);
                        if (isConditionalLayoutImplementedValue != null) {
                            isConditionalLayoutImplemented = Boolean.valueOf(isConditionalLayoutImplementedValue.booleanValue());
                            mask1 &= -513;
                            break;
                        } else {
                            JsonDataException exception = Util.unexpectedNull("isConditionalLayoutImplemented", "isConditionalLayoutImplemented", jsonReader);
                            throw exception;
                        }
                    case 42:
                        Integer ddePriorityLevelValue = this.intAdapter.fromJson(jsonReader);
                        if (ddePriorityLevelValue != null) {
                            ddePriorityLevel = Integer.valueOf(ddePriorityLevelValue.intValue());
                            mask1 &= -1025;
                            break;
                        } else {
                            JsonDataException exception = Util.unexpectedNull("ddePriorityLevel", "ddePriorityLevel", jsonReader);
                            throw exception;
                        }
                    case 43:
                        hasContentEditPermissions = this.nullableBooleanAdapter.fromJson(jsonReader);
                        mask1 &= -2049;
                        break;
                    case 44:
                        displayControlType = this.nullableStringAdapter.fromJson(jsonReader);
                        mask1 &= -4097;
                        break;
                    case 45:
                        isFormatted = this.nullableBooleanAdapter.fromJson(jsonReader);
                        mask1 &= -8193;
                        break;
                    case 46:
                        increment = this.nullableIntAdapter.fromJson(jsonReader);
                        mask1 &= -16385;
                        break;
                    case 47:
                        prefix = this.nullableStringAdapter.fromJson(jsonReader);
                        mask1 &= -32769;
                        break;
                    case 48:
                        suffix = this.nullableStringAdapter.fromJson(jsonReader);
                        mask1 &= -65537;
                        break;
                    case 49:
                        userInformation = this.nullableBooleanAdapter.fromJson(jsonReader);
                        mask1 &= -131073;
                        break;
                    case 50:
                        timeInformation = this.nullableBooleanAdapter.fromJson(jsonReader);
                        mask1 &= -262145;
                        break;
                    case 51:
                        Boolean isFieldEditedValue = this.booleanAdapter.fromJson(jsonReader);
                        if (isFieldEditedValue != null) {
                            isFieldEdited = Boolean.valueOf(isFieldEditedValue.booleanValue());
                            mask1 &= -524289;
                            break;
                        } else {
                            JsonDataException exception = Util.unexpectedNull("isFieldEdited", "isFieldEdited", jsonReader);
                            throw exception;
                        }
                    case 52:
                        Boolean isMinimumSatisfiedValue = this.booleanAdapter.fromJson(jsonReader);
                        if (isMinimumSatisfiedValue != null) {
                            isMinimumSatisfied = Boolean.valueOf(isMinimumSatisfiedValue.booleanValue());
                            mask1 &= -1048577;
                            break;
                        } else {
                            JsonDataException exception = Util.unexpectedNull("isMinimumSatisfied", "isMinimumSatisfied", jsonReader);
                            throw exception;
                        }
                    case 53:
                        Boolean isErrorAlertVisibleValue = this.booleanAdapter.fromJson(jsonReader);
                        if (isErrorAlertVisibleValue != null) {
                            isErrorAlertVisible = Boolean.valueOf(isErrorAlertVisibleValue.booleanValue());
                            mask1 &= -2097153;
                            break;
                        } else {
                            JsonDataException exception = Util.unexpectedNull("isErrorAlertVisible", "isErrorAlertVisible", jsonReader);
                            throw exception;
                        }
                    default:
                        break;
                }
            }
            jsonReader.endObject();
            Constructor<FieldDefinition> constructor = this.constructorRef;
            if (constructor == null) {
                Class<FieldDefinition> definitionClass = FieldDefinition.class;
                Class[] parameterTypes = new Class[57];
                parameterTypes[0] = String.class;
                parameterTypes[1] = Boolean.class;
                parameterTypes[2] = Boolean.class;
                parameterTypes[3] = Boolean.class;
                parameterTypes[4] = String.class;
                parameterTypes[5] = String.class;
                parameterTypes[6] = Boolean.class;
                parameterTypes[7] = Boolean.class;
                parameterTypes[8] = Integer.class;
                parameterTypes[9] = Integer.class;
                parameterTypes[10] = Boolean.TYPE;
                parameterTypes[11] = String.class;
                parameterTypes[12] = Boolean.TYPE;
                parameterTypes[13] = Boolean.TYPE;
                parameterTypes[14] = Integer.class;
                parameterTypes[15] = Integer.class;
                parameterTypes[16] = Integer.class;
                parameterTypes[17] = Boolean.class;
                parameterTypes[18] = Boolean.class;
                parameterTypes[19] = Boolean.class;
                parameterTypes[20] = Boolean.class;
                parameterTypes[21] = Boolean.class;
                parameterTypes[22] = Boolean.class;
                parameterTypes[23] = Boolean.class;
                parameterTypes[24] = Boolean.class;
                parameterTypes[25] = Boolean.class;
                parameterTypes[26] = Boolean.class;
                parameterTypes[27] = Boolean.class;
                parameterTypes[28] = Boolean.class;
                parameterTypes[29] = Boolean.class;
                parameterTypes[30] = String.class;
                parameterTypes[31] = Boolean.class;
                parameterTypes[32] = Boolean.class;
                parameterTypes[33] = String.class;
                parameterTypes[34] = Boolean.class;
                parameterTypes[35] = Boolean.class;
                parameterTypes[36] = String.class;
                parameterTypes[37] = String.class;
                parameterTypes[38] = Boolean.class;
                parameterTypes[39] = Boolean.class;
                parameterTypes[40] = Long.class;
                parameterTypes[41] = Boolean.TYPE;
                parameterTypes[42] = Integer.TYPE;
                parameterTypes[43] = Boolean.class;
                parameterTypes[44] = String.class;
                parameterTypes[45] = Boolean.class;
                parameterTypes[46] = Integer.class;
                parameterTypes[47] = String.class;
                parameterTypes[48] = String.class;
                parameterTypes[49] = Boolean.class;
                parameterTypes[50] = Boolean.class;
                parameterTypes[51] = Boolean.TYPE;
                parameterTypes[52] = Boolean.TYPE;
                parameterTypes[53] = Boolean.TYPE;
                parameterTypes[54] = Integer.TYPE;
                parameterTypes[55] = Integer.TYPE;
                parameterTypes[56] = Util.DEFAULT_CONSTRUCTOR_MARKER;
                constructor = definitionClass.getDeclaredConstructor(parameterTypes);
                this.constructorRef = constructor;
            }
            Object[] arguments = new Object[57];
            arguments[0] = odatatype;
            arguments[1] = isInDdeCondition;
            arguments[2] = isInDdeAction;
            arguments[3] = isValueMatchField;
            if (type == null) {
                JsonDataException exception = Util.missingProperty("type", "Type", jsonReader);
                throw exception;
            }
            arguments[4] = type;
            arguments[5] = name;
            arguments[6] = isActive;
            arguments[7] = isMobileEditable;
            arguments[8] = maximumSelection;
            arguments[9] = minimumSelection;
            arguments[10] = allowLookup;
            arguments[11] = referenceKeyFieldType;
            arguments[12] = referenceKeyIncludeTimeInformation;
            arguments[13] = isReferenceMobileReady;
            arguments[14] = maxFileSize;
            arguments[15] = maxAttachmentsAllowed;
            arguments[16] = minAttachmentsAllowed;
            arguments[17] = isRequired;
            arguments[18] = autoRestrictGroups;
            arguments[19] = defaultCreatorsGroups;
            arguments[20] = allGroupsRead;
            arguments[21] = recordCreatorRead;
            arguments[22] = recordCreatorDefault;
            arguments[23] = allUsersRead;
            arguments[24] = recordCreatorUpdate;
            arguments[25] = recordCreatorDelete;
            arguments[26] = allGroupsUpdate;
            arguments[27] = allGroupsDelete;
            arguments[28] = allUsersUpdate;
            arguments[29] = allUsersDelete;
            arguments[30] = userGroupType;
            arguments[31] = isRecordPermission;
            arguments[32] = isCalculated;
            arguments[33] = fieldValidationType;
            arguments[34] = excludeInactiveUsers;
            arguments[35] = restrictInheritedPermission;
            arguments[36] = displayText;
            arguments[37] = layoutFormat;
            arguments[38] = includeTimeInformation;
            arguments[39] = isPrivate;
            arguments[40] = relatedValueListId;
            arguments[41] = isConditionalLayoutImplemented;
            arguments[42] = ddePriorityLevel;
            arguments[43] = hasContentEditPermissions;
            arguments[44] = displayControlType;
            arguments[45] = isFormatted;
            arguments[46] = increment;
            arguments[47] = prefix;
            arguments[48] = suffix;
            arguments[49] = userInformation;
            arguments[50] = timeInformation;
            arguments[51] = isFieldEdited;
            arguments[52] = isMinimumSatisfied;
            arguments[53] = isErrorAlertVisible;
            arguments[54] = Integer.valueOf(mask0);
            arguments[55] = Integer.valueOf(mask1);
            arguments[56] = null;
            FieldDefinition fieldDefinition = constructor.newInstance(arguments);
            return fieldDefinition;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void toJson(JsonWriter jsonWriter, FieldDefinition fieldDefinition) throws IOException {
        if (fieldDefinition != null) {
            jsonWriter.beginObject();
            jsonWriter.name("@odata.type");
            this.nullableStringAdapter.toJson(jsonWriter, fieldDefinition.getOdatatype());
            jsonWriter.name("IsInDdeCondition");
            this.nullableBooleanAdapter.toJson(jsonWriter, fieldDefinition.isInDdeCondition());
            jsonWriter.name("IsInDdeAction");
            this.nullableBooleanAdapter.toJson(jsonWriter, fieldDefinition.isInDdeAction());
            jsonWriter.name("IsValueMatchField");
            this.nullableBooleanAdapter.toJson(jsonWriter, fieldDefinition.isValueMatchField());
            jsonWriter.name("Type");
            this.stringAdapter.toJson(jsonWriter, fieldDefinition.getType());
            jsonWriter.name("Name");
            this.nullableStringAdapter.toJson(jsonWriter, fieldDefinition.getName());
            jsonWriter.name("IsActive");
            this.nullableBooleanAdapter.toJson(jsonWriter, fieldDefinition.isActive());
            jsonWriter.name("IsMobileEditable");
            this.nullableBooleanAdapter.toJson(jsonWriter, fieldDefinition.isMobileEditable());
            jsonWriter.name("MaximumSelection");
            this.nullableIntAdapter.toJson(jsonWriter, fieldDefinition.getMaximumSelection());
            jsonWriter.name("MinimumSelection");
            this.nullableIntAdapter.toJson(jsonWriter, fieldDefinition.getMinimumSelection());
            jsonWriter.name("AllowLookup");
            this.booleanAdapter.toJson(jsonWriter, Boolean.valueOf(fieldDefinition.getAllowLookup()));
            jsonWriter.name("ReferenceKeyFieldType");
            this.nullableStringAdapter.toJson(jsonWriter, fieldDefinition.getReferenceKeyFieldType());
            jsonWriter.name("ReferenceKeyIncludeTimeInformation");
            this.booleanAdapter.toJson(jsonWriter, Boolean.valueOf(fieldDefinition.getReferenceKeyIncludeTimeInformation()));
            jsonWriter.name("IsReferenceMobileReady");
            this.booleanAdapter.toJson(jsonWriter, Boolean.valueOf(fieldDefinition.isReferenceMobileReady()));
            jsonWriter.name("MaxFileSize");
            this.nullableIntAdapter.toJson(jsonWriter, fieldDefinition.getMaxFileSize());
            jsonWriter.name("MaxAttachmentsAllowed");
            this.nullableIntAdapter.toJson(jsonWriter, fieldDefinition.getMaxAttachmentsAllowed());
            jsonWriter.name("MinAttachmentsAllowed");
            this.nullableIntAdapter.toJson(jsonWriter, fieldDefinition.getMinAttachmentsAllowed());
            jsonWriter.name("IsRequired");
            this.nullableBooleanAdapter.toJson(jsonWriter, fieldDefinition.isRequired());
            jsonWriter.name("AutoRestrictGroups");
            this.nullableBooleanAdapter.toJson(jsonWriter, fieldDefinition.getAutoRestrictGroups());
            jsonWriter.name("DefaultCreatorsGroups");
            this.nullableBooleanAdapter.toJson(jsonWriter, fieldDefinition.getDefaultCreatorsGroups());
            jsonWriter.name("AllGroupsRead");
            this.nullableBooleanAdapter.toJson(jsonWriter, fieldDefinition.getAllGroupsRead());
            jsonWriter.name("RecordCreatorRead");
            this.nullableBooleanAdapter.toJson(jsonWriter, fieldDefinition.getRecordCreatorRead());
            jsonWriter.name("RecordCreatorDefault");
            this.nullableBooleanAdapter.toJson(jsonWriter, fieldDefinition.getRecordCreatorDefault());
            jsonWriter.name("AllUsersRead");
            this.nullableBooleanAdapter.toJson(jsonWriter, fieldDefinition.getAllUsersRead());
            jsonWriter.name("RecordCreatorUpdate");
            this.nullableBooleanAdapter.toJson(jsonWriter, fieldDefinition.getRecordCreatorUpdate());
            jsonWriter.name("RecordCreatorDelete");
            this.nullableBooleanAdapter.toJson(jsonWriter, fieldDefinition.getRecordCreatorDelete());
            jsonWriter.name("AllGroupsUpdate");
            this.nullableBooleanAdapter.toJson(jsonWriter, fieldDefinition.getAllGroupsUpdate());
            jsonWriter.name("AllGroupsDelete");
            this.nullableBooleanAdapter.toJson(jsonWriter, fieldDefinition.getAllGroupsDelete());
            jsonWriter.name("AllUsersUpdate");
            this.nullableBooleanAdapter.toJson(jsonWriter, fieldDefinition.getAllUsersUpdate());
            jsonWriter.name("AllUsersDelete");
            this.nullableBooleanAdapter.toJson(jsonWriter, fieldDefinition.getAllUsersDelete());
            jsonWriter.name("UserGroupType");
            this.nullableStringAdapter.toJson(jsonWriter, fieldDefinition.getUserGroupType());
            jsonWriter.name("IsRecordPermission");
            this.nullableBooleanAdapter.toJson(jsonWriter, fieldDefinition.isRecordPermission());
            jsonWriter.name("IsCalculated");
            this.nullableBooleanAdapter.toJson(jsonWriter, fieldDefinition.isCalculated());
            jsonWriter.name("FieldValidationType");
            this.nullableStringAdapter.toJson(jsonWriter, fieldDefinition.getFieldValidationType());
            jsonWriter.name("ExcludeInactiveUsers");
            this.nullableBooleanAdapter.toJson(jsonWriter, fieldDefinition.getExcludeInactiveUsers());
            jsonWriter.name("RestrictInheritedPermission");
            this.nullableBooleanAdapter.toJson(jsonWriter, fieldDefinition.getRestrictInheritedPermission());
            jsonWriter.name("DisplayText");
            this.nullableStringAdapter.toJson(jsonWriter, fieldDefinition.getDisplayText());
            jsonWriter.name("LayoutFormat");
            this.nullableStringAdapter.toJson(jsonWriter, fieldDefinition.getLayoutFormat());
            jsonWriter.name("IncludeTimeInformation");
            this.nullableBooleanAdapter.toJson(jsonWriter, fieldDefinition.getIncludeTimeInformation());
            jsonWriter.name("IsPrivate");
            this.nullableBooleanAdapter.toJson(jsonWriter, fieldDefinition.isPrivate());
            jsonWriter.name("RelatedValuesListId");
            this.nullableLongAdapter.toJson(jsonWriter, fieldDefinition.getRelatedValueListId());
            jsonWriter.name("isConditionalLayoutImplemented");
            this.booleanAdapter.toJson(jsonWriter, Boolean.valueOf(fieldDefinition.isConditionalLayoutImplemented()));
            jsonWriter.name("ddePriorityLevel");
            this.intAdapter.toJson(jsonWriter, Integer.valueOf(fieldDefinition.getDdePriorityLevel()));
            jsonWriter.name("HasContentEditPermissions");
            this.nullableBooleanAdapter.toJson(jsonWriter, fieldDefinition.getHasContentEditPermissions());
            jsonWriter.name("DisplayControlType");
            this.nullableStringAdapter.toJson(jsonWriter, fieldDefinition.getDisplayControlType());
            jsonWriter.name("IsFormatted");
            this.nullableBooleanAdapter.toJson(jsonWriter, fieldDefinition.isFormatted());
            jsonWriter.name("Increment");
            this.nullableIntAdapter.toJson(jsonWriter, fieldDefinition.getIncrement());
            jsonWriter.name("Prefix");
            this.nullableStringAdapter.toJson(jsonWriter, fieldDefinition.getPrefix());
            jsonWriter.name("Suffix");
            this.nullableStringAdapter.toJson(jsonWriter, fieldDefinition.getSuffix());
            jsonWriter.name("UserInformation");
            this.nullableBooleanAdapter.toJson(jsonWriter, fieldDefinition.getUserInformation());
            jsonWriter.name("TimeInformation");
            this.nullableBooleanAdapter.toJson(jsonWriter, fieldDefinition.getTimeInformation());
            jsonWriter.name("isFieldEdited");
            this.booleanAdapter.toJson(jsonWriter, Boolean.valueOf(fieldDefinition.isFieldEdited()));
            jsonWriter.name("isMinimumSatisfied");
            this.booleanAdapter.toJson(jsonWriter, Boolean.valueOf(fieldDefinition.isMinimumSatisfied()));
            jsonWriter.name("isErrorAlertVisible");
            this.booleanAdapter.toJson(jsonWriter, Boolean.valueOf(fieldDefinition.isErrorAlertVisible()));
            jsonWriter.endObject();
        } else {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(37);
        sb.append("GeneratedJsonAdapter(");
        sb.append("FieldDefinition");
        sb.append(')');
        return sb.toString();
    }

    // Lets checked exceptions from reading and reflection propagate unchanged.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
