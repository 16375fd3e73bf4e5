// Stand-in for Qiyu SDK's inquiry-form model (com.qiyukf.unicorn.f, as the tree names it).
package com.qiyukf.unicorn.f;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A form the customer-service server sends: {id, title, tip, items: [{id, label, required, type, options}]}. */
public final class InquiryForm {
    private final long id;
    private final String title;
    private final String tip;
    private final List<InquiryItem> items = new ArrayList<>();

    public InquiryForm(JSONObject json) {
        id = json.optLong("id");
        title = json.optString("title");
        tip = json.optString("tip");
        JSONArray array = json.optJSONArray("items");
        for (int i = 0; array != null && i < array.length(); i++) {
            items.add(new InquiryItem(array.optJSONObject(i)));
        }
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTip() {
        return tip;
    }

    public List<InquiryItem> getItems() {
        return items;
    }

    /** One question. Types: 1 text, 2 multi-line, 3 number, 4/5 choice, 6 time, 9 phone, 10 e-mail. */
    public static final class InquiryItem {
        private final long id;
        private final String label;
        private final boolean required;
        private final int type;
        private final List<String> options = new ArrayList<>();

        InquiryItem(JSONObject json) {
            id = json.optLong("id");
            label = json.optString("label");
            required = json.optBoolean("required");
            type = json.optInt("type", 1);
            JSONArray array = json.optJSONArray("options");
            for (int i = 0; array != null && i < array.length(); i++) {
                options.add(array.optString(i));
            }
        }

        public long getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }

        public boolean isRequired() {
            return required;
        }

        public int getType() {
            return type;
        }

        public List<String> getOptions() {
            return options;
        }
    }
}
