/*
 * Tests the inspection paper, the signature pad, the annotation screen and the web report screen.
 * exam() starts the paper and waits for its adapter, and row() binds any position directly, so
 * questions beyond the screen can still be checked. Case ids choose the fixture: 801 is answered,
 * 802 is blank and 4242 is unknown. Static state such as AppContext.uId and PizhuAcitvity.schid is
 * set before each screen starts.
 */
package com.evvarix.lishui.zhinengguanjia.modules.map;

import static com.evvarix.lishui.zhinengguanjia.TestSupport.ZHANGSAN;
import static com.evvarix.lishui.zhinengguanjia.TestSupport.backend;
import static com.evvarix.lishui.zhinengguanjia.TestSupport.follow;
import static com.evvarix.lishui.zhinengguanjia.TestSupport.start;
import static com.evvarix.lishui.zhinengguanjia.TestSupport.text;
import static com.evvarix.lishui.zhinengguanjia.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evvarix.lishui.zhinengguanjia.AppContext;
import com.evvarix.lishui.zhinengguanjia.R;
import com.evvarix.lishui.zhinengguanjia.modules.map.activity.ExaminationActivity;
import com.evvarix.lishui.zhinengguanjia.modules.map.activity.OmSignConfirm;
import com.evvarix.lishui.zhinengguanjia.modules.map.activity.PizhuAcitvity;
import com.evvarix.lishui.zhinengguanjia.modules.map.activity.WebReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ExamScreensTest {

    /**
     * Application context used to build each screen's intent.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Binds one row as the list does, whether or not it fits on the screen. */
    static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    static ExaminationActivity exam(int caseId) {
        ExaminationActivity screen = start(ExaminationActivity.class,
                ExaminationActivity.getIntent(RuntimeEnvironment.getApplication(), caseId));
        RecyclerView paper = screen.findViewById(R.id.paper_recycle);
        // The adapter is set only after the paper has loaded, so it marks when the paper is ready.
        waitFor(() -> paper.getAdapter() != null);
        return screen;
    }

    /**
     * Clicks every ImageButton child of the toolbar, which is how the navigation-up button is
     * reached.
     */
    private static void navigateUp(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void examPaperShowsEveryQuestionEnlargesPhotosAndOpensSignAndAnnotate() {
        ExaminationActivity screen = exam(801);
        RecyclerView paper = screen.findViewById(R.id.paper_recycle);
        // Eleven rows, one per question type, numbered from 1 in their titles.
        assertEquals(11, paper.getAdapter().getItemCount());
        assertEquals("1.经营许可证是否在有效期内？", text(row(paper, 0).findViewById(R.id.exam_title)));
        assertEquals("11.现场视频", text(row(paper, 10).findViewById(R.id.exam_title)));

        // The photo question holds two photos; pressing one shows the full-size overlay and
        // pressing the image hides it again.
        ViewGroup photos = row(paper, 8).findViewById(R.id.add_select_photo);
        assertEquals(2, photos.getChildCount());
        View overlay = screen.findViewById(R.id.image_show_rel);
        photos.getChildAt(0).findViewById(R.id.iv_out).performClick();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        screen.findViewById(R.id.image_show).performClick();
        assertEquals(View.GONE, overlay.getVisibility());

        // The fab opens the signature screen with the same case_id, and the pizhu button opens the
        // annotation screen after setting its static schid to the case.
        screen.findViewById(R.id.fab).performClick();
        assertEquals(801, follow(screen, OmSignConfirm.class).getIntent().getIntExtra("case_id", 0));
        screen.findViewById(R.id.pizhu).performClick();
        follow(screen, PizhuAcitvity.class);
        assertEquals(801, PizhuAcitvity.schid);
    }

    /**
     * Returns the resource id that the option's icon drawable was created from, which tells a
     * selected icon from an unselected one.
     */
    private static int icon(View row, int option, int id) {
        ViewGroup templet = row.findViewById(R.id.templet);
        return shadowOf(((ImageView) templet.getChildAt(option).findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Joins each sort item's text with ';', so comparing the result checks the order as well.
     */
    private static String sortOrder(View row) {
        RecyclerView sort = row.findViewById(R.id.sort_recycle);
        StringBuilder order = new StringBuilder();
        for (int i = 0; i < sort.getAdapter().getItemCount(); i++) {
            order.append(text(row(sort, i))).append(';');
        }
        return order.toString();
    }

    @Test
    public void everyBodyTypeReadsItsSavedAnswer() {
        RecyclerView paper = exam(801).findViewById(R.id.paper_recycle);
        int radio = R.id.single_selection_check;
        int check = R.id.multiple_selection_check;
        // Option 1 of the single choice and options 0 and 2 of the multiple choice are saved as
        // selected.
        assertEquals(Arrays.asList(R.drawable.single_check, R.drawable.single_check_sel),
                Arrays.asList(icon(row(paper, 0), 0, radio), icon(row(paper, 0), 1, radio)));
        assertEquals(Arrays.asList(R.drawable.multiple_choice_sel, R.drawable.multiple_choice, R.drawable.multiple_choice_sel),
                Arrays.asList(icon(row(paper, 1), 0, check), icon(row(paper, 1), 1, check), icon(row(paper, 1), 2, check)));
        // The counter's first figure follows the answer's length, ten characters here and 0 when
        // blank.
        assertEquals("冷柜内有过期酸奶两盒 | 10/10", text(row(paper, 2).findViewById(R.id.templet)));
        TextView number = row(paper, 3).findViewById(R.id.input_single);
        assertEquals("6", text(number));
        // The number field's hint states its allowed range.
        assertEquals("输入范围:(0~~50)", number.getHint().toString());
        assertEquals("2026-11-02", text(row(paper, 4).findViewById(R.id.get_date)));
        assertEquals("2026-11-02 09:30", text(row(paper, 5).findViewById(R.id.get_time)));
        View star = row(paper, 6);
        assertEquals("3 | 差 | 好", text(star.findViewById(R.id.templet)));
        // Three stars read back as progress 60, while a blank answer shows 20.
        assertEquals(60, ((SeekBar) star.findViewById(R.id.play_progress)).getProgress());
        // The saved order is 3, 1, 2, while a blank answer keeps the default order 1, 2, 3.
        assertEquals("3 | 卫生;1 | 食品;2 | 证照;", sortOrder(row(paper, 7)));
        ViewGroup photos = row(paper, 8).findViewById(R.id.add_select_photo);
        // Photo and audio views carry the remote file address as their tag, and the video view
        // carries a local path.
        assertEquals("http://interface.example/app/files/801-2.jpg", photos.getChildAt(0).findViewById(R.id.iv_out).getTag());
        ViewGroup audios = row(paper, 9).findViewById(R.id.add_sel_audio);
        assertEquals("http://interface.example/app/files/801.amr", audios.getChildAt(0).findViewById(R.id.play_audio).getTag());
        ViewGroup videos = row(paper, 10).findViewById(R.id.add_select_video);
        assertEquals("/sdcard/znxg/801.mp4", videos.getChildAt(0).findViewById(R.id.play_video_liner).getTag());

        RecyclerView empty = exam(802).findViewById(R.id.paper_recycle);
        assertEquals(R.drawable.single_check, icon(row(empty, 0), 1, radio));
        assertEquals(R.drawable.multiple_choice, icon(row(empty, 1), 0, check));
        assertEquals("0/10", text(row(empty, 2).findViewById(R.id.templet)));
        assertEquals("", text(row(empty, 3).findViewById(R.id.input_single)));
        assertEquals(20, ((SeekBar) row(empty, 6).findViewById(R.id.play_progress)).getProgress());
        assertEquals("1 | 食品;2 | 证照;3 | 卫生;", sortOrder(row(empty, 7)));
        assertEquals(0, ((ViewGroup) row(empty, 8).findViewById(R.id.add_select_photo)).getChildCount());
        assertEquals(0, ((ViewGroup) row(empty, 10).findViewById(R.id.add_select_video)).getChildCount());
    }

    @Test
    public void anUnknownCaseToastsTheServersMessage() {
        start(ExaminationActivity.class, ExaminationActivity.getIntent(context, 4242));
        waitFor(() -> "未找到问卷".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void signatureIsDrawnSavedAsJpegAndPosted() throws Exception {
        AppContext.uId = ZHANGSAN;
        OmSignConfirm screen = start(OmSignConfirm.class, OmSignConfirm.getIntent(context, 803));
        ImageView pad = screen.findViewById(R.id.iv);
        long now = SystemClock.uptimeMillis();
        // A press at (10,40) followed by a move to (110,40) draws a horizontal stroke, so (60,40)
        // on the stroke is black and (60,100) away from it stays white.
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 110, 40, 0));
        Bitmap bitmap = ((BitmapDrawable) pad.getDrawable()).getBitmap();
        assertEquals(Color.BLACK, bitmap.getPixel(60, 40));
        assertEquals(Color.WHITE, bitmap.getPixel(60, 100));

        // Submitting saves exactly one .jpg file and posts the same bytes; FF D8 is the JPEG
        // start-of-image marker.
        screen.findViewById(R.id.subSignTx).performClick();
        assertEquals("保存图片成功", ShadowToast.getTextOfLatestToast());
        File[] saved = screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        waitFor(() -> backend().signature("803") != null);
        byte[] posted = backend().signature("803");
        assertEquals(saved[0].length(), posted.length);
        assertEquals((byte) 0xFF, posted[0]);
        assertEquals((byte) 0xD8, posted[1]);
        waitFor(screen::isFinishing);

        // For user 999 the server refuses the signature, so the screen shows the toast and stays
        // open.
        AppContext.uId = 999;
        OmSignConfirm refused = start(OmSignConfirm.class, OmSignConfirm.getIntent(context, 802));
        refused.findViewById(R.id.subSignTx).performClick();
        waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(refused.isFinishing());
    }

    @Test
    public void annotationIsPostedAndLoadedBack() {
        AppContext.uId = ZHANGSAN;
        PizhuAcitvity first = start(PizhuAcitvity.class, PizhuAcitvity.getIntent(context, 602));
        // Advances the main looper by 500 ms, so the screen's delayed startup work runs before the
        // box is filled.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        EditText box = first.findViewById(R.id.et_backUp);
        box.setText("证照需复查");
        first.findViewById(R.id.btn_sure).performClick();
        waitFor(() -> "操作成功！".equals(ShadowToast.getTextOfLatestToast()));

        Intent reopen = PizhuAcitvity.getIntent(context, 602);
        // A screen recreated in a new process has only its intent.
        PizhuAcitvity.schid = 0;
        PizhuAcitvity again = start(PizhuAcitvity.class, reopen);
        EditText loaded = again.findViewById(R.id.et_backUp);
        waitFor(() -> loaded.getText().toString().equals("证照需复查"));

        // Saving as user 999 fails, and the failure toast is shown.
        AppContext.uId = 999;
        again.findViewById(R.id.btn_sure).performClick();
        waitFor(() -> "操作失败！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void webReportLoadsTheAddressWithJavaScriptAndAProgressBar() {
        String url = "http://interface.example/app/selfcheck/901.html";
        WebReportActivity screen = start(WebReportActivity.class, WebReportActivity.getIntent(context, url));
        WebView web = screen.findViewById(R.id.wb_report);
        // The address from the intent is loaded with JavaScript turned on.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        ProgressBar bar = screen.findViewById(R.id.pb_bar);
        // Progress 100 hides the bar with INVISIBLE, and any lower value shows it again with that
        // value.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.INVISIBLE, bar.getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());
        // Navigating up finishes the screen.
        navigateUp(screen.findViewById(R.id.toolbar));
        assertTrue(screen.isFinishing());
    }
}
