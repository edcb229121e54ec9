/*
 * Static lookups over a form's sections and their layout items, matching a field by its numeric
 * id. Each lookup walks the sections in order and stops at the first layout item whose id matches,
 * so a duplicated id always resolves to its earliest occurrence. From that item's field content it
 * reads the current value, the original value, the current list selections or the original list,
 * and returns a fallback of null, "" or "0" when no item matches. A null sections list raises the
 * Kotlin null-parameter error before any search, and collectItemIds turns a selection list into
 * its item ids.
 */
package app.filter.model;

import com.rsa.archer.mobile.data.model.response.taskdetail.LayoutItem;
import com.rsa.archer.mobile.data.model.response.taskdetail.ListFieldValue;
import com.rsa.archer.mobile.data.model.response.taskdetail.Section;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FieldValues {


    /**
     * Returns the current list selections of the first item with this id, or null when no item
     * matches.
     */
    public static final List<ListFieldValue> findListFieldValues(long fieldId,List <Section> sections) {
        if (sections == null) {
            Intrinsics.checkNotNullParameter(sections, "sections");
            throw null;
        }
        for (Section section : sections) {
            for(LayoutItem layoutItem : section.getLayoutItems()) {
                long layoutFieldId = layoutItem.getFieldId();
                if(fieldId == layoutFieldId) {
                   return layoutItem.getFieldContent().getListFieldValue();
                }
            }
        }
        return null;
    }

    /**
     * Returns the first match's current value as text; "0" comes back only when no item matches,
     * because a match without a value holder passes null to String.valueOf, which yields the text
     * "null".
     */
    public static final String getValueOrZero(long fieldId,List <Section> sections) {
        if (sections == null) {
            Intrinsics.checkNotNullParameter(sections, "sections");
            throw null;
        }
        for (Section section : sections) {
            for(LayoutItem layoutItem : section.getLayoutItems()) {
                long layoutFieldId = layoutItem.getFieldId();
                if(fieldId == layoutFieldId) {
                    ListFieldValue listFieldValue = layoutItem.getFieldContent().getFieldValue();
                    return String.valueOf(listFieldValue != null ? listFieldValue.getValue() : null);
                }
            }
        }
        return "0";
    }

    // A field counts as changed when its value, field value or list differs from the original.
    public static final boolean fieldChanged(long fieldId,List <Section> sections) {
        if (sections == null) {
            Intrinsics.checkNotNullParameter(sections, "sections");
            throw null;
        }
        for (Section section : sections) {
            for(LayoutItem layoutItem : section.getLayoutItems()) {
                long layoutFieldId = layoutItem.getFieldId();
                if(fieldId == layoutFieldId) {
                    ListFieldValue listFieldValue = layoutItem.getFieldContent().getFieldValue();
                    String value = listFieldValue != null ? listFieldValue.getValue() : null;
                    // The original value is read from the same holder; Intrinsics.areEqual treats
                    // two nulls as equal, so a field with neither a value nor an original value
                    // does not count as changed here.
                    ListFieldValue originalValueHolder = layoutItem.getFieldContent().getFieldValue();
                    boolean valueChanged = !Intrinsics.areEqual(value, originalValueHolder != null ? originalValueHolder.getOriginalValue() : null);
                    if (valueChanged) {
                        return true;
                    }
                    listFieldValue = layoutItem.getFieldContent().getFieldValue();
                    String fieldValue = listFieldValue != null ? listFieldValue.getFieldValue() : null;
                    ListFieldValue originalFieldValueHolder = layoutItem.getFieldContent().getFieldValue();
                    boolean fieldValueChanged = !Intrinsics.areEqual(fieldValue, originalFieldValueHolder != null ? originalFieldValueHolder.getOriginalFieldValue() : null);

                    // The list check relies on the lists' own equals, so for standard lists the
                    // same selections in a different order count as a change.
                    List<ListFieldValue> list = layoutItem.getFieldContent().getListFieldValue();
                    List<ListFieldValue> originalList =  layoutItem.getFieldContent().getOriginalListValue();
                    boolean listChanged = !Intrinsics.areEqual(list,originalList);
                    // Returns at the first matching item whatever the result, so a later item with
                    // the same id is never examined.
                    return fieldValueChanged || listChanged;
                }
            }
        }
        return false;
    }


    /**
     * Returns the originally loaded list of the first matching item, or null when no item matches.
     */
    public static final List<ListFieldValue> getOriginalListValues(long fieldId, List<Section> sections) {
        if (sections == null) {
            Intrinsics.checkNotNullParameter(sections, "sections");
            throw null;
        }
        for (Section section : sections) {
            for(LayoutItem layoutItem : section.getLayoutItems()) {
                long layoutFieldId = layoutItem.getFieldId();
                if(fieldId == layoutFieldId) {
                    return layoutItem.getFieldContent().getOriginalListValue();
                }
            }
        }
        return null;
    }

    /**
     * Same lookup as getOriginalValueOrZero but with "" as the no-match fallback; a match without
     * a value holder still yields the text "null".
     */
    public static final String getOriginalValue(long fieldId,List <Section> sections) {
        if (sections == null) {
            Intrinsics.checkNotNullParameter(sections, "sections");
            throw null;
        }
        for (Section section : sections) {
            for(LayoutItem layoutItem : section.getLayoutItems()) {
                long layoutFieldId = layoutItem.getFieldId();
                if(fieldId == layoutFieldId) {
                    ListFieldValue fieldValue = layoutItem.getFieldContent().getFieldValue();
                    return String.valueOf(fieldValue != null ? fieldValue.getOriginalValue() : null);
                }
            }
        }
        return "";
    }

    /**
     * Returns the first match's original value as text, or "0" when no item has this id.
     */
    public static final String getOriginalValueOrZero(long fieldId,List <Section> sections) {
        if (sections == null) {
            Intrinsics.checkNotNullParameter(sections, "sections");
            throw null;
        }
        for (Section section : sections) {
            for(LayoutItem layoutItem : section.getLayoutItems()) {
                long layoutFieldId = layoutItem.getFieldId();
                if(fieldId == layoutFieldId) {
                    ListFieldValue fieldValue = layoutItem.getFieldContent().getFieldValue();
                    return String.valueOf(fieldValue != null ? fieldValue.getOriginalValue() : null);
                }
            }
        }
        return "0";
    }

    /**
     * Keeps input order and skips entries whose item id is null, for example ids 5, null, 9 give
     * [5, 9]; an empty list gives an empty result.
     */
    public static final ArrayList<Long> collectItemIds(List<ListFieldValue> listFieldValue) {
        if (listFieldValue == null) {
            Intrinsics.checkNotNullParameter(listFieldValue, "listFieldValue");
            throw null;
        }
        ArrayList<Long> itemIds = new ArrayList<>();
        Iterator<ListFieldValue> iterator = listFieldValue.iterator();
        while (iterator.hasNext()) {
            Number itemId = iterator.next().getItemId();
            if (itemId != null) {
                long id = itemId.longValue();
                itemIds.add(id);
            }
        }
        return itemIds;
    }
}
