/*
 * Converts a TaskActionRequest to and from a JSON object whose only recognized key is
 * "WorkflowAction", passing that value to a WorkFlowQueueAction adapter obtained from Moshi at
 * construction. Reading skips unknown keys, rejects a null action and fails if the key never
 * appears. Writing emits that single key and refuses a null request.
 */
package com.rsa.archer.mobile.data.model.request;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.Collections;

public final class TaskActionRequestJsonAdapter extends JsonAdapter<TaskActionRequest> {

    public final JsonAdapter<WorkFlowQueueAction> workFlowQueueActionAdapter;
    public final JsonReader.Options options;

    public TaskActionRequestJsonAdapter(Moshi moshi) {
        // Index 0 of these options is "WorkflowAction"; selectName returns -1 for any other name.
        this.options = JsonReader.Options.of("WorkflowAction");
        JsonAdapter<WorkFlowQueueAction> workFlowQueueActionAdapter = moshi.adapter(WorkFlowQueueAction.class, Collections.emptySet(), "workflowAction");
        this.workFlowQueueActionAdapter = workFlowQueueActionAdapter;
    }

    @Override
    public TaskActionRequest fromJson(JsonReader reader) throws IOException {
        reader.beginObject();
        WorkFlowQueueAction action = null;

        while(reader.hasNext()) {
            switch(reader.selectName(this.options)) {
                // Unknown keys and their values are skipped, so extra fields in the input do not
                // fail parsing.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    action = workFlowQueueActionAdapter.fromJson(reader);
                    if (action == null) {
                        // A key that is present with a JSON null is an error naming both the
                        // property and its JSON key.
                        JsonDataException unexpectedNull = Util.unexpectedNull("workflowAction", "WorkflowAction", reader);
                        throw unexpectedNull;
                    }
                    break;
            }
        }

        reader.endObject();
        // Still null here only when the key never appeared; if the key repeats, the last value
        // wins.
        if (action == null) {
            JsonDataException missingProperty = Util.missingProperty("workflowAction", "WorkflowAction", reader);
            throw missingProperty;
        } else {
            return new TaskActionRequest(action);
        }
    }

    @Override
    public void toJson(JsonWriter writer, TaskActionRequest taskActionRequest) throws IOException {
        if (taskActionRequest == null) {
            // Null input is rejected here; callers that need null support must use the nullSafe()
            // wrapper.
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        } else {
            writer.beginObject();
            writer.name("WorkflowAction");
            workFlowQueueActionAdapter.toJson(writer, taskActionRequest.getWorkflowAction());
            writer.endObject();
        }
    }

    @Override
    public String toString() {
        // The capacity 39 is the exact length of the result: 21 characters for the prefix, 17 for
        // the type name and 1 for the parenthesis.
        StringBuilder builder = new StringBuilder(39);
        builder.append("GeneratedJsonAdapter(");
        builder.append("TaskActionRequest");
        builder.append(')');
        return builder.toString();
    }
}
