/*
 * Lists a sort question's options in the saved order, each row showing the option's number and
 * content. On bind, the answer's response, a comma-separated sequence of 1-based option numbers,
 * is decoded into answer_index; an empty response gives the natural order 1..n. Row position p
 * then shows the option numbered answer_index[p]. The response needs at least as many entries as
 * there are options.
 */
package com.evvarix.lishui.zhinengguanjia.modules.map.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvarix.lishui.zhinengguanjia.R;
import com.evvarix.lishui.zhinengguanjia.modules.map.entity.ExaminationAnswerInfo;
import com.evvarix.lishui.zhinengguanjia.modules.map.entity.ExaminationOption;

import java.util.ArrayList;
import java.util.List;

public class ExaminationSortAdapter extends RecyclerView.Adapter<ExaminationSortAdapter.ExaminationSortHolder> {

    private List<ExaminationOption> optionInfos;
    private ExaminationAnswerInfo answerInfo;

    /**
     * Decoded display order as 1-based option numbers; it is filled during binding rather than in
     * the constructor, and each bind appends to it.
     */
    private List<Integer> answer_index = new ArrayList<>();


    public ExaminationSortAdapter(List<ExaminationOption> optionInfos, ExaminationAnswerInfo answerInfo) {
        this.optionInfos = optionInfos;
        this.answerInfo = answerInfo;
    }

    @Override
    public ExaminationSortHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sort, parent, false);

        return new ExaminationSortHolder(view);
    }

    @Override
    public void onBindViewHolder(final ExaminationSortHolder holder, final int position) {

        // With no response the order is 1..n, so each row shows its own option.
        if (TextUtils.isEmpty(answerInfo.getResponse())) {
            for (int i = 0; i < optionInfos.size(); i++) {
                answer_index.add((i + 1));
            }
        } else {
            // Each saved entry must parse as an integer; only the first optionInfos.size() entries
            // are read.
            String[] split = answerInfo.getResponse().split(",");
            for (int i = 0; i < optionInfos.size(); i++) {
                answer_index.add(Integer.valueOf(split[i]));
            }
        }


        // Converts the 1-based number back to a list index: with response "3,1,2", row 0 shows the
        // option at index 2.
        ExaminationOption examinationOption = optionInfos.get(answer_index.get(position) - 1);

        // The label shows the option's own number, not the row position, and keeps that number as
        // an Integer tag.
        holder.exam_sort_number.setText(answer_index.get(position) + "");
        holder.exam_sort_number.setTag(answer_index.get(position));
        holder.exam_sort_title.setText(examinationOption.getContent());
    }

    @Override
    public int getItemCount() {
        return optionInfos.size();
    }

    public class ExaminationSortHolder extends RecyclerView.ViewHolder {

        private TextView exam_sort_number;
        private TextView exam_sort_title;

        public ExaminationSortHolder(View itemView) {
            super(itemView);

            exam_sort_number = itemView.findViewById(R.id.exam_sort_number);
            exam_sort_title = itemView.findViewById(R.id.exam_sort_title);
        }
    }
}
