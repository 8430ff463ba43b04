/*
 * Lists the ad's filter-word names in the order getFilterWords returns them, plus one final row
 * when a personalization prompt exists. A tapped row maps back to the words list by its index. Any
 * position below words.size() is a filter word, and the only position past them is the prompt.
 * Both listeners are set through the setters after construction and are read at tap time, so a
 * null listener just skips the call.
 */
package com.elneren.shixipc.csjad;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own dislike menu for an ad: one row per reason the ad offers, plus a "why this ad" row
 * when it has one. A tapped reason goes to OnDislikeItemClick and closes the menu.
 */
public class DislikeDialog extends Dialog {

    public interface OnDislikeItemClick {
        void onItemClick(FilterWord filterWord);
    }

    public interface OnPersonalizationPromptClick {
        void onClick(PersonalizationPrompt personalizationPrompt);
    }

    private OnDislikeItemClick mOnDislikeItemClick;
    private OnPersonalizationPromptClick mOnPersonalizationPromptClick;

    public DislikeDialog(Context context, DislikeInfo dislikeInfo) {
        super(context);
        // Both values are final because the click listener below captures them.
        final List<FilterWord> words = dislikeInfo.getFilterWords();
        final PersonalizationPrompt prompt = dislikeInfo.getPersonalizationPrompt();
        List<String> rows = new ArrayList<>();
        for (FilterWord word : words) {
            rows.add(word.getName());
        }
        if (prompt != null) {
            // Added last, so this row sits at index words.size().
            rows.add("为什么看到此广告");
        }
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, rows));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With three words, rows 0 to 2 are reasons and row 3 is the prompt.
                if (position < words.size()) {
                    if (mOnDislikeItemClick != null) {
                        mOnDislikeItemClick.onItemClick(words.get(position));
                    }
                    // The menu closes even when no listener is set. The prompt row below leaves it
                    // open.
                    dismiss();
                } else if (mOnPersonalizationPromptClick != null) {
                    mOnPersonalizationPromptClick.onClick(prompt);
                }
            }
        });
        setContentView(listView);
    }

    public void setOnDislikeItemClick(OnDislikeItemClick onDislikeItemClick) {
        mOnDislikeItemClick = onDislikeItemClick;
    }

    public void setOnPersonalizationPromptClick(OnPersonalizationPromptClick onPersonalizationPromptClick) {
        mOnPersonalizationPromptClick = onPersonalizationPromptClick;
    }
}
