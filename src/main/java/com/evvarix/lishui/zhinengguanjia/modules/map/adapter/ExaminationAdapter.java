/*
 * Renders a list of questions, each as a numbered title followed by one input block per body
 * entry, with earlier answers filled in for review. onBindViewHolder clears the holder's templet
 * container, then switches on each body's type string and hands off to a matching inspect method.
 * Each inspect method inflates a block, adds it to templet and looks up the saved answer by body
 * id through getAnswerFromId. Answers live in a shared list, and multi-value responses are
 * comma-separated strings of paths or 1-based option positions. Sort questions nest an
 * ExaminationSortAdapter, and photo remove taps go out through onItemClickListener with the
 * question position.
 */
package com.evvarix.lishui.zhinengguanjia.modules.map.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.evvarix.lishui.zhinengguanjia.R;
import com.evvarix.lishui.zhinengguanjia.modules.map.entity.ExaminationAnswerInfo;
import com.evvarix.lishui.zhinengguanjia.modules.map.entity.ExaminationBody;
import com.evvarix.lishui.zhinengguanjia.modules.map.entity.ExaminationInner;
import com.evvarix.lishui.zhinengguanjia.modules.map.entity.ExaminationOption;
import com.evvarix.lishui.zhinengguanjia.utils.DisplayUtil;
import com.evvarix.lishui.zhinengguanjia.utils.VideoPlayManager;
import com.evvarix.lishui.zhinengguanjia.widget.FullyLinearLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ExaminationAdapter extends RecyclerView.Adapter<ExaminationAdapter.ExaminationHolder> {

    /**
     * Questions shown one per row; its size is the item count and its order gives the displayed
     * number.
     */
    private List<ExaminationInner> examinations;
    /**
     * Saved answers, searched linearly by body id; the list reference is held, not copied, so
     * changes made to it elsewhere show on the next bind.
     */
    private List<ExaminationAnswerInfo> answers;
    /**
     * Receives taps on a photo's remove control; only inspectPhoto calls it.
     */
    private onItemClickListener listener;

    public ExaminationAdapter(List<ExaminationInner> examinations, List<ExaminationAnswerInfo> answers, onItemClickListener listener) {
        this.examinations = examinations;
        this.answers = answers;
        this.listener = listener;
    }

    @Override
    public ExaminationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent so its layout params apply, but not attached, because
        // RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exam_singlesel, parent, false);

        return new ExaminationHolder(view);
    }

    @Override
    public void onBindViewHolder(final ExaminationHolder holder, final int position) {
        // Title, bodies and options are read straight from the entity on each bind; nothing is
        // cached in the holder.
        ExaminationInner inner = examinations.get(position);

        // The number is 1-based and line breaks are stripped, so position 0 with title
        // "Water\r\nlevel" shows "1.Waterlevel".
        holder.exam_title.setText((position + 1) + "." + inner.getTitle().replace("\n", "").replace("\r", ""));

        // A recycled holder still carries the previous question's blocks; clearing first keeps
        // them from stacking under this one.
        holder.templet.removeAllViews();
        // Blocks are appended in body order, so one question can mix several input kinds.
        for (ExaminationBody body : inner.getBody()) {

            // Type strings outside these cases add no view for that body.
            switch (body.getType()) {
                case "radio":
                    //单选 题型
                    inspectSingleRadio(holder, position, body);
                    break;

                case "textarea":
                    //多行输入
                    inspectTextArea(holder, position, body);
                    break;

                case "photo":
                    inspectPhoto(holder, position, body);
                    break;

                case "number":
                    inspectNumber(holder, body);
                    break;

                case "datetime":
                    inspectTime(holder, position, body);
                    break;

                case "date":
                    inspectDate(holder, position, body);
                    break;

                case "star":
                    inspectStar(holder, body);
                    break;

                case "checkbox":
                    inspectCheckBox(holder, position, body);
                    break;

                case "sort":
                    inspectSort(holder, position, body);
                    break;

                case "audio":
                    inspectAudio(holder, position, body);
                    break;

                case "video":
                    inspectVideo(holder, position, body);
                    break;
            }
        }
    }


    /**
     * Shows a single-line field hinted with the allowed range and prefilled from the saved
     * response; the range is only shown in the hint, and nothing here enforces it.
     */
    private void inspectNumber(ExaminationHolder holder, ExaminationBody body) {
        int min = body.getMin();
        int max = body.getMax();

        // Inflated without a parent, so the layout root's own layout attributes are dropped and
        // templet's defaults apply; the same holds for the blocks built below.
        View view = LayoutInflater.from(holder.exam_title.getContext()).inflate(R.layout.item_text_single, null);
        final TextView input_single = view.findViewById(R.id.input_single);
        input_single.clearFocus();

        input_single.setHint("输入范围:(" + min + "~~" + max + ")");
        holder.templet.addView(view);
        // The response is set only when non-empty, so the range hint stays visible for an
        // unanswered body.
        String response = getAnswerFromId(body.getId()).getResponse();
        if (!TextUtils.isEmpty(response)) {
            input_single.setText(response);
        }
    }

    /**
     * 日期这道题
     */
    private void inspectDate(ExaminationHolder holder, int position, ExaminationBody body) {
        // Date and time blocks are built the same way: the text view carries the body id as its
        // tag, the same key getAnswerFromId matches on.
        View view = LayoutInflater.from(holder.exam_title.getContext()).inflate(R.layout.item_date_single, null);
        TextView get_date = view.findViewById(R.id.get_date);

        get_date.setTag(body.getId());

        // An empty response leaves the layout's own text in place.
        String response = getAnswerFromId(body.getId()).getResponse();
        if (!TextUtils.isEmpty(response)) {
            get_date.setText(response);
        }
        holder.templet.addView(view);
    }

    /**
     * Mirrors inspectDate with the time layout; a saved response is shown verbatim, without
     * parsing.
     */
    private void inspectTime(ExaminationHolder holder, int position, ExaminationBody body) {
        View view = LayoutInflater.from(holder.exam_title.getContext()).inflate(R.layout.item_time_single, null);
        TextView get_time = view.findViewById(R.id.get_time);
        get_time.setTag(body.getId());

        String response = getAnswerFromId(body.getId()).getResponse();
        if (!TextUtils.isEmpty(response)) {
            get_time.setText(response);
        }
        holder.templet.addView(view);
    }

    /**
     * 视频
     */
    private void inspectVideo(ExaminationHolder holder, int position, ExaminationBody body) {
        // Screen width in pixels sizes the add button and each thumbnail as a square of a fifth of
        // the screen minus 20, e.g. 1080 gives 196 px.
        int width = DisplayUtil.getScreenWidthPixels(holder.exam_title.getContext());

        ExaminationAnswerInfo answerFromId = getAnswerFromId(body.getId());

        View masterView = LayoutInflater.from(holder.exam_title.getContext()).inflate(R.layout.item_video_check, null);
        // The block is attached before it is filled, so thumbnails added below appear in place.
        holder.templet.addView(masterView);
        ImageView add_video = masterView.findViewById(R.id.add_video);
        LinearLayout.LayoutParams params_video = new LinearLayout.LayoutParams((width / 5 - 20), (width / 5 - 20));
        add_video.setLayoutParams(params_video);
        add_video.setTag(body.getId());

        String response = answerFromId.getResponse();
        if (!TextUtils.isEmpty(response)) {
            LinearLayout add_select_video = masterView.findViewById(R.id.add_select_video);
            // The response is a comma-separated list of video paths, one thumbnail each.
            String[] split = response.split(",");
            for (String videoPath : split) {
                View singleVideoView = LayoutInflater.from(masterView.getContext()).inflate(R.layout.item_single_video_view, null);
                View play_video_liner = singleVideoView.findViewById(R.id.play_video_liner);
                LinearLayout.LayoutParams parmas = new LinearLayout.LayoutParams(width / 5 - 20, width / 5 - 20);
                // Margins of 20 px on the top, right and bottom space the thumbnails apart.
                parmas.setMargins(0, 20, 20, 20);
                singleVideoView.setLayoutParams(parmas);
                // Inserting at index 0 puts each new thumbnail first, so paths show in reverse of
                // their order in the response: "a,b" displays b then a.
                add_select_video.addView(singleVideoView, 0);

                // The play area carries the raw path from the response as its tag.
                play_video_liner.setTag(videoPath);

                ImageView addVideo = singleVideoView.findViewById(R.id.video_photo);
                // When VideoPlayManager.exist returns a path, that local file is loaded
                // center-cropped, with the video icon while loading or on error; when it returns
                // null, only the icon is shown.
                String videoResUrl = VideoPlayManager.exist(videoPath);
                if (videoResUrl != null) {
                    RequestOptions options = new RequestOptions()
                            .transform(new CenterCrop())
                            .placeholder(R.drawable.video_file)
                            .error(R.drawable.video_file);

                    Glide.with(addVideo.getContext()).load(Uri.fromFile(new File(videoResUrl))).apply(options).into(addVideo);
                } else {
                    Glide.with(addVideo.getContext())
                            .asBitmap()
                            .load(R.drawable.video_file)
                            .into(addVideo);
                }
            }
        }
    }

    /**
     * 音频
     */
    private void inspectAudio(ExaminationHolder holder, int position, ExaminationBody body) {
        // Audio mirrors the video block without previews: a square add button plus one tagged play
        // entry per comma-separated path.
        int width = DisplayUtil.getScreenWidthPixels(holder.exam_title.getContext());

        ExaminationAnswerInfo answerFromId = getAnswerFromId(body.getId());

        View audioView = LayoutInflater.from(holder.exam_title.getContext()).inflate(R.layout.item_audio_check, null);
        holder.templet.addView(audioView);
        ImageView audio_add = audioView.findViewById(R.id.audio_add);
        LinearLayout.LayoutParams params_audio = new LinearLayout.LayoutParams((width / 5 - 20), (width / 5 - 20));
        audio_add.setLayoutParams(params_audio);

        String response = answerFromId.getResponse();
        if (!TextUtils.isEmpty(response)) {
            LinearLayout add_sel_audio = audioView.findViewById(R.id.add_sel_audio);
            String[] split = response.split(",");
            for (String audioUrl : split) {
                View singleAudioView = LayoutInflater.from(audioView.getContext()).inflate(R.layout.item_single_audio_view, null);
                View play_audio = singleAudioView.findViewById(R.id.play_audio);

                LinearLayout.LayoutParams parmas = new LinearLayout.LayoutParams(width / 5 - 20, width / 5 - 20);
                parmas.setMargins(0, 20, 20, 20);
                singleAudioView.setLayoutParams(parmas);

                // Index 0 insertion again reverses the response order on screen.
                add_sel_audio.addView(singleAudioView, 0);

                play_audio.setTag(audioUrl);
            }
        }
    }

    /**
     * 排序题型 sort
     */
    private void inspectSort(ExaminationHolder holder, int position, ExaminationBody body) {
        // The whole answer entry, not just its response, goes to the nested adapter, which decodes
        // the saved ordering itself.
        ExaminationAnswerInfo answerFromId = getAnswerFromId(body.getId());

        View sort = LayoutInflater.from(holder.exam_title.getContext()).inflate(R.layout.item_sort_recycle, null);
        RecyclerView sort_recycle = sort.findViewById(R.id.sort_recycle);
        sort_recycle.setLayoutManager(new FullyLinearLayoutManager(holder.exam_title.getContext()));

        ExaminationSortAdapter adapter = new ExaminationSortAdapter(body.getOptions(), answerFromId);
        sort_recycle.setAdapter(adapter);
        holder.templet.addView(sort);
    }

    /**
     * 评分题型 star
     */
    private void inspectStar(ExaminationHolder holder, ExaminationBody body) {
        // Builds a read-only rating row: end labels from descs, the score as text, and the bar
        // filled in proportion.
        View seekView = LayoutInflater.from(holder.exam_title.getContext()).inflate(R.layout.item_seek, null);
        holder.templet.addView(seekView);

        TextView move_layout = seekView.findViewById(R.id.move_layout);
        TextView seek_pre = seekView.findViewById(R.id.seek_pre);
        TextView seek_next = seekView.findViewById(R.id.seek_next);

        int min = body.getMin();
        int max = body.getMax();
        String descs = body.getDescs();

        // descs holds up to two comma-separated labels: two fill both ends, one fills only the
        // left, and three or more set neither.
        if (!TextUtils.isEmpty(descs)) {
            String[] split = descs.split(",");
            if (split.length == 2) {
                seek_pre.setText(split[0]);
                seek_next.setText(split[1]);
            } else if (split.length == 1) {
                seek_pre.setText(split[0]);
            }
        }

        SeekBar play_progress = seekView.findViewById(R.id.play_progress);
        // Disabled so the bar only displays the saved score and cannot be dragged.
        play_progress.setEnabled(false);
        int percent = 0;
        ExaminationAnswerInfo answerFromId = getAnswerFromId(body.getId());
        // A saved response must be an integer string; with none the score falls back to min, which
        // fills 1 / (max - min + 1) of the bar, e.g. 20 for min 1 and max 5.
        if (!TextUtils.isEmpty(answerFromId.getResponse())) {
            percent = Integer.valueOf(answerFromId.getResponse());
        } else {
            percent = min;
        }
        move_layout.setText("" + percent);

        // Scaled over max - min + 1 steps counted from min, so the top score fills the bar: min 1,
        // max 5, score 3 gives 3 / 5 * 100 = 60.
        double v1 = (percent - min + 1) * 1.0 / (max - min + 1) * 100;
        play_progress.setProgress((int) v1);

    }

    /**
     * 多选答题
     * checkbox
     */
    private void inspectCheckBox(ExaminationHolder holder, int position, ExaminationBody body) {
        // The saved response is a comma-separated list of 1-based option positions, such as "1,3".
        String response = getAnswerFromId(body.getId()).getResponse();

        List<String> check_list = new ArrayList<>();

        if (!TextUtils.isEmpty(response)) {
            String[] split = response.split(",");
            for (String str : split) {
                check_list.add(str);
            }
        }

        List<ExaminationOption> multOptions = body.getOptions();

        // count is the 1-based position of the option being drawn and is compared as a string
        // against the saved list, so "1,3" checks the first and third options.
        int count = 0;
        //多选题展示
        for (ExaminationOption option : multOptions) {
            count++;
            View morecheck = LayoutInflater.from(holder.exam_title.getContext()).inflate(R.layout.item_multiple_choice_inner, null);
            holder.templet.addView(morecheck);

            TextView selection_name = morecheck.findViewById(R.id.selection_name);
            selection_name.setText((option.getContent().replace("\n", "").replace("\r", "")));

            ImageView multiple_selection_check = morecheck.findViewById(R.id.multiple_selection_check);
            // Each check icon carries its option's id as a tag, while whether it shows as checked
            // is decided by position.
            multiple_selection_check.setTag(option.getId());
            if (check_list.contains(String.valueOf(count))) {
                //选中状态
                multiple_selection_check.setImageResource(R.drawable.multiple_choice_sel);
            } else {
                multiple_selection_check.setImageResource(R.drawable.multiple_choice);
            }
        }
    }

    /**
     * 拍照 photo
     */
    private void inspectPhoto(ExaminationHolder holder, final int position, ExaminationBody body) {
        ExaminationAnswerInfo answerFromId = getAnswerFromId(body.getId());
        int width = DisplayUtil.getScreenWidthPixels(holder.exam_title.getContext());
        View photo_check = LayoutInflater.from(holder.exam_title.getContext()).inflate(R.layout.item_photo_check, null);
        holder.templet.addView(photo_check);

        String response = answerFromId.getResponse();
        if (!TextUtils.isEmpty(response)) {
            LinearLayout add_select_photo = photo_check.findViewById(R.id.add_select_photo);
            String[] split = response.split(",");
            for (String photoPath : split) {
                View singlePhotoView = LayoutInflater.from(photo_check.getContext()).inflate(R.layout.item_single_photo, null);
                View iv_out = singlePhotoView.findViewById(R.id.iv_out);
                ImageView iv_photo = singlePhotoView.findViewById(R.id.iv_photo);
                // Thumbnails are a fifth of the screen width minus 10, e.g. 206 px at 1080, with a
                // 20 px right margin.
                LinearLayout.LayoutParams parmas = new LinearLayout.LayoutParams((width / 5 - 10), (width / 5 - 10));
                parmas.setMargins(0, 0, 20, 0);
                singlePhotoView.setLayoutParams(parmas);

                // Photos load as bitmaps from the saved path string, with full disk caching and
                // center crop; the placeholder also stands in when a load fails.
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.rectangle_seize_pic)
                        .error(R.drawable.rectangle_seize_pic)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new CenterCrop());
                Glide.with(iv_photo.getContext())
                        .asBitmap()
                        .load(photoPath)
                        .apply(options)
                        .into(iv_photo);
                // Index 0 insertion shows the last path in the response first.
                add_select_photo.addView(singlePhotoView, 0);
                iv_out.setTag(photoPath);
                // The remove control carries the photo path as its tag; the listener gets that
                // view and the question's position, not the photo's index.
                iv_out.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(v, position);
                    }
                });
            }
        }
    }


    /**
     * 多行输入 textarea
     */
    private void inspectTextArea(ExaminationHolder holder, int position, ExaminationBody body) {
        ExaminationAnswerInfo answerFromId = getAnswerFromId(body.getId());

        View textarea = LayoutInflater.from(holder.exam_title.getContext()).inflate(R.layout.item_textarea, null);
        holder.templet.addView(textarea);
        TextView input_area = textarea.findViewById(R.id.input_area);
        TextView tip_count = textarea.findViewById(R.id.tip_count);
        input_area.setTag(body.getId());
        // tip_count shows the response length over body.getMin(), e.g. "abc" with min 200 gives
        // "3/200"; with no response it reads "0/" plus min.
        if (!TextUtils.isEmpty(answerFromId.getResponse())) {
            input_area.setText((answerFromId.getResponse()));
            tip_count.setText((answerFromId.getResponse().length() + "/" + body.getMin()));
        } else {
            //输入框暂时为空
            tip_count.setText(("0/" + body.getMin()));
        }
    }

    /**
     * 单选题型
     */
    private void inspectSingleRadio(final ExaminationHolder holder, final int position, ExaminationBody body) {
        // Options are drawn in list order, and each 1-based position is compared with the saved
        // response, which holds a single option number.
        List<ExaminationOption> options = body.getOptions();
        ExaminationAnswerInfo answerFromId = getAnswerFromId(body.getId());
        int count = 0;
        for (ExaminationOption singleOption : options) {
            count++;

            View singleView = LayoutInflater.from(holder.exam_title.getContext()).inflate(R.layout.item_single_selection_inner, null);

            ImageView single_selection_check = singleView.findViewById(R.id.single_selection_check);
            single_selection_check.setTag(singleOption.getId());

            //选项名称
            TextView selection_name = singleView.findViewById(R.id.selection_name);
            selection_name.setText((singleOption.getContent().replace("\n", "").replace("\r", "")));

            // A response that is not an integer throws inside this block and is caught, so the
            // icon keeps the layout's default image and the row is still added below.
            try {
                if (!TextUtils.isEmpty(answerFromId.getResponse())) {
                    if (Integer.valueOf(answerFromId.getResponse()) == count) {
                        //选中状态
                        single_selection_check.setImageResource(R.drawable.single_check_sel);
                    } else {
                        single_selection_check.setImageResource(R.drawable.single_check);
                    }
                } else {
                    single_selection_check.setImageResource(R.drawable.single_check);
                }
            } catch (Exception e) {
            }
            holder.templet.addView(singleView);
        }
    }

    /**
     * Returns the first answer whose body id matches, or null when none does; every inspect method
     * reads getResponse on the result directly, so each body shown needs an entry in answers.
     */
    public ExaminationAnswerInfo getAnswerFromId(int bodyId) {
        ExaminationAnswerInfo answer = null;
        for (ExaminationAnswerInfo info : answers) {
            if (info.getBodyId() == bodyId) {
                answer = info;
                break;
            }
        }
        return answer;
    }

    @Override
    public int getItemCount() {
        return examinations.size();
    }

    /**
     * Holds the two views every row has: the numbered title and templet, the container that each
     * bind clears and refills with body blocks.
     */
    public class ExaminationHolder extends RecyclerView.ViewHolder {

        private TextView exam_title;
        private LinearLayout templet;

        public ExaminationHolder(View itemView) {
            super(itemView);
            exam_title = itemView.findViewById(R.id.exam_title);
            templet = itemView.findViewById(R.id.templet);
        }
    }

    /**
     * Implemented by the adapter's owner to handle taps on a photo's remove control.
     */
    public interface onItemClickListener {
        public void onItemClick(View view, int position);
    }


}
