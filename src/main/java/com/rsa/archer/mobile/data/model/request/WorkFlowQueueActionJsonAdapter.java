/*
 * Reads and writes WorkFlowQueueAction as a JSON object with five keys, passing each value to a
 * nullable Integer, Long or String Moshi adapter built in the constructor. Reading records which
 * keys appeared in a bit mask, then builds the object through a constructor found by reflection
 * that takes the five values, the mask and a marker argument. The constructor is looked up on
 * first read and cached for later reads. Writing emits all five keys in a fixed order and refuses
 * a null action.
 */
package com.rsa.archer.mobile.data.model.request;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonReader.Options;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Collections;

public final class WorkFlowQueueActionJsonAdapter extends JsonAdapter<WorkFlowQueueAction> {
    public final JsonAdapter<Long> nullableLongAdapter;
    public final Options options;
    /**
     * One String adapter serves WorkflowNodeId, WorkflowTransitionId and WorkflowTransitionName.
     */
    public final JsonAdapter<String> nullableStringAdapter;
    public final JsonAdapter<Integer> nullableIntAdapter;
    /**
     * Volatile so a constructor cached by one thread is visible to others; two threads racing on
     * first use simply look it up twice.
     */
    public volatile Constructor<WorkFlowQueueAction> constructorRef;

    public WorkFlowQueueActionJsonAdapter(Moshi moshi) {
        Options options = Options.of("CompletionCode", "ContentId", "WorkflowNodeId", "WorkflowTransitionId", "WorkflowTransitionName");
        this.options = options;
        JsonAdapter nullableIntAdapter = moshi.adapter(Integer.class, Collections.emptySet(), "completionCode");
        this.nullableIntAdapter = nullableIntAdapter;
        JsonAdapter nullableLongAdapter = moshi.adapter(Long.class, Collections.emptySet(), "contentId");
        this.nullableLongAdapter = nullableLongAdapter;
        JsonAdapter nullableStringAdapter = moshi.adapter(String.class, Collections.emptySet(), "workflowNodeId");
        this.nullableStringAdapter = nullableStringAdapter;
    }

    @Override
    public WorkFlowQueueAction fromJson(JsonReader reader) {
        try {
            reader.beginObject();
            // Each cleared bit marks a property read from the JSON; the others take their default values.
            int mask = -1;
            Integer completionCode = null;
            Long contentId = null;
            String workflowNodeId = null;
            String workflowTransitionId = null;
            String workflowTransitionName = null;

            while (reader.hasNext()) {
                switch (reader.selectName(this.options)) {
                    // Unknown keys and their values are skipped rather than treated as errors.
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    // Case numbers follow the order of names in options, so the two lists must
                    // change together.
                    case 0:
                        completionCode = this.nullableIntAdapter.fromJson(reader);
                        // The cast gives -2, which clears bit 0; the bit is cleared even when the
                        // JSON value is null, so an explicit null is kept instead of the default.
                        mask &= (int) 4294967294L;
                        break;
                    case 1:
                        contentId = this.nullableLongAdapter.fromJson(reader);
                        // -3 clears bit 1; for example, input with only ContentId and
                        // WorkflowNodeId leaves mask = -1 & -3 & -5 = -7, so bits 0, 3 and 4 still
                        // mark defaults.
                        mask &= (int) 4294967293L;
                        break;
                    case 2:
                        workflowNodeId = this.nullableStringAdapter.fromJson(reader);
                        // -5 clears bit 2 for workflowNodeId.
                        mask &= (int) 4294967291L;
                        break;
                    case 3:
                        workflowTransitionId = this.nullableStringAdapter.fromJson(reader);
                        // -9 clears bit 3 for workflowTransitionId.
                        mask &= (int) 4294967287L;
                        break;
                    case 4:
                        workflowTransitionName = this.nullableStringAdapter.fromJson(reader);
                        // -17 clears bit 4 for workflowTransitionName.
                        mask &= (int) 4294967279L;
                }
            }

            reader.endObject();
            Constructor<WorkFlowQueueAction> localConstructor = this.constructorRef;
            if (localConstructor == null) {
                // Five property types, the primitive int mask and the marker class;
                // WorkFlowQueueAction must declare a constructor with exactly these types, or
                // getDeclaredConstructor throws NoSuchMethodException, which is rethrown.
                Class[] parameterTypes = new Class[]{Integer.class, Long.class, String.class, String.class, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER};
                Constructor<WorkFlowQueueAction> constructor = WorkFlowQueueAction.class.getDeclaredConstructor(parameterTypes);
                this.constructorRef = constructor;
                localConstructor = constructor;
            }

            // The trailing null fills the marker parameter, and the mask tells the constructor
            // which of the five arguments to replace with defaults.
            return localConstructor.newInstance(completionCode, contentId, workflowNodeId, workflowTransitionId, workflowTransitionName, mask, null);
        } catch (Throwable e) {
            // Any failure, whether an IOException from reading or a reflection exception, leaves
            // unchanged through rethrow, so this method can throw checked exceptions without
            // declaring them.
            throw rethrow(e);
        }
    }

    @Override
    public void toJson(JsonWriter writer, WorkFlowQueueAction workFlowQueueAction) throws IOException {
        if (workFlowQueueAction == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        } else {
            // Keys are written in the same order as the options used for reading.
            writer.beginObject();
            writer.name("CompletionCode");
            this.nullableIntAdapter.toJson(writer, workFlowQueueAction.getCompletionCode());
            writer.name("ContentId");
            this.nullableLongAdapter.toJson(writer, workFlowQueueAction.getContentId());
            writer.name("WorkflowNodeId");
            this.nullableStringAdapter.toJson(writer, workFlowQueueAction.getWorkflowNodeId());
            writer.name("WorkflowTransitionId");
            this.nullableStringAdapter.toJson(writer, workFlowQueueAction.getWorkflowTransitionId());
            writer.name("WorkflowTransitionName");
            this.nullableStringAdapter.toJson(writer, workFlowQueueAction.getWorkflowTransitionName());
            writer.endObject();
        }
    }

    @Override
    public String toString() {
        // The capacity 41 is the exact length of the result: 21 for the prefix, 19 for the type
        // name and 1 for the parenthesis.
        StringBuilder builder = new StringBuilder(41);
        builder.append("GeneratedJsonAdapter(");
        builder.append("WorkFlowQueueAction");
        builder.append(')');
        return builder.toString();
    }

    // Rethrows any throwable unchanged without declaring checked exceptions.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased and unchecked, so no ClassCastException occurs; the
        // RuntimeException return type lets callers write "throw rethrow(e)" so the compiler sees
        // the path end.
        throw (T) thrown;
    }
}
