/*
 * Signature screen. showImage paints a white bitmap as wide as the screen and 80% of its height,
 * and touches on the image view draw black 5-pixel line segments onto it. Tapping the submit text
 * calls saveImg, which writes the bitmap as a JPEG to the app's external pictures folder and posts
 * it, with the case id and user id, as a multipart form to BaseModel.BASE_UEL2. The reply code
 * decides whether the screen closes or an error toast appears. The drawing listener and saveImg
 * share the canvas, paint and bitmap fields, so showImage must run before either of them is used.
 */
package com.evvarix.lishui.zhinengguanjia.modules.map.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Environment;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evvarix.lishui.zhinengguanjia.AppContext;
import com.evvarix.lishui.zhinengguanjia.R;
import com.evvarix.lishui.zhinengguanjia.common.base.BaseActivity;
import com.evvarix.lishui.zhinengguanjia.common.base.BaseModel;
import com.evvarix.lishui.zhinengguanjia.http.HttpResponse;
import com.evvarix.lishui.zhinengguanjia.modules.map.presenter.SignPresenter;
import com.evvarix.lishui.zhinengguanjia.modules.map.view.SignView;
import com.evvarix.lishui.zhinengguanjia.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OmSignConfirm extends BaseActivity<SignPresenter, SignView> implements SignView {

    private AppCompatImageView iv;
    private AppCompatTextView subSignTx;

    private Toolbar toolbar;


    private Canvas canvas;
    private Paint paint;
    private Bitmap mBitmap;
    /**
     * Intent extra key shared by getIntent and initData.
     */
    private static String CASE_ID="case_id";
    /**
     * Read in initData, 0 if the extra is absent, and sent as caseid in the upload.
     */
    private int caseId;

    public static Intent getIntent(Context context, int caseId) {
        Intent intent = new Intent(context, OmSignConfirm.class);
        intent.putExtra(CASE_ID, caseId);
        return  intent;
    }


    @Override
    protected void initView() {
        toolbar=$(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        subSignTx = $(R.id.subSignTx);
        iv = $(R.id.iv);
    }

    @Override
    protected void initListener() {
        subSignTx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImg();
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        caseId=getIntent().getIntExtra(CASE_ID,0);
        showImage();
    }

    @Override
    protected SignPresenter createPresenter() {
        return new SignPresenter(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_map_sign;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void showImage() {
        //获取窗口的宽和高  
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int mScreenWidth = dm.widthPixels;
        // The bitmap is only 80% of the screen height: a 2000-pixel screen gives 1600 pixels, and
        // the cast drops any fraction.
        int mScreenHeight = (int) (dm.heightPixels * 0.8);
        //生成一个空的图片
        mBitmap = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Bitmap.Config.ARGB_8888);
        //创建画布对象
        canvas = new Canvas(mBitmap);
        //画布填充白色
        canvas.drawColor(Color.WHITE);
        paint = new Paint();
        paint.setColor(Color.BLACK);// 设置画笔颜色
        paint.setStrokeWidth(5.0f);
        //将mBitmap画到画布上（此时mBitmap已经有了一层白色的底板）  
        canvas.drawBitmap(mBitmap, new Matrix(), paint);
        iv.setImageBitmap(mBitmap);
        iv.setOnTouchListener(new View.OnTouchListener() {
            // The last touch point persists across events in this listener, so each move draws
            // from where the previous segment ended.
            int startX, startY;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                // Only down and move are handled; up and every other action fall through and still
                // return true.
                switch (action) {
                    //按下时记录点
                    case MotionEvent.ACTION_DOWN:
                        startX = (int) motionEvent.getX();
                        startY = (int) motionEvent.getY();
                        break;
                    //手指移动时实时画线
                    case MotionEvent.ACTION_MOVE:
                        int stopX = (int) motionEvent.getX();
                        int stopY = (int) motionEvent.getY();
                        //每移动一段距离就画一条线  
                        canvas.drawLine(startX, startY, stopX, stopY, paint);
                        startX = (int) motionEvent.getX();
                        startY = (int) motionEvent.getY();
                        // Setting the bitmap again makes the view redraw with the new strokes.
                        iv.setImageBitmap(mBitmap);
                        break;
                }

                // Returning true for the down event keeps the view receiving the move events that
                // follow.
                return true;
            }
        });

    }

    public void saveImg() {
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
            String time = df.format(new Date());
            // The file name is the prefix, a random number from 0 to 99, then the 14-digit
            // timestamp.
            String fileName = "znxg_signature" + new Random().nextInt(100) + time;
            //将图片保存到本地
            String path = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath()
                    + "/" + fileName + ".jpg";
            File file = new File(path);
            FileOutputStream stream = new FileOutputStream(file);
            // 100 is the highest JPEG quality; the white fill keeps the background from turning
            // dark where JPEG drops transparency.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            stream.close();
            // This toast reports only the local save; the upload result arrives later through the
            // callback.
            Toast.makeText(this, "保存图片成功", Toast.LENGTH_SHORT).show();
            OkHttpClient client = new OkHttpClient();
            RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            builder.addFormDataPart("task", "accaptSchBySchid")
                    .addFormDataPart("schid", "0")
                    .addFormDataPart("caseid", "" + caseId)
                    .addFormDataPart("empid", "" + AppContext.uId)
                    .addFormDataPart("queren", "1").build();
            // The image goes as headImage, under the file's own name, after the text fields.
            builder.addFormDataPart("headImage", file.getName(), body);
            Request request = new Request.Builder()
                    .url(BaseModel.BASE_UEL2)
                    .post(builder.build())
                    .build();
            // Callbacks run on an OkHttp worker thread, hence runOnUiThread. A reply with code 0
            // closes the screen through upLoadSuccess; any other reply or a failed call goes to
            // upLoadError.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            upLoadError(e.toString());
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // The body is read here on the worker thread because it can be read only once
                    // and only before close.
                    final HttpResponse result = response.isSuccessful()
                            ? new Gson().fromJson(response.body().string(), HttpResponse.class) : null;
                    response.close();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("aaa", response.toString());
                            if (result != null && result.code == 0) {
                                upLoadSuccess();
                            } else {
                                // Shows the server's msg when the reply parsed; for a non-2xx
                                // reply it shows the HTTP status message.
                                upLoadError(result != null ? result.msg : response.message());
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Reached when the pictures folder is unavailable, the file cannot be written, or the
            // request cannot be built; in those cases nothing is uploaded.
            Toast.makeText(this, "保存图片失败", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }


    @Override
    public void upLoadSuccess() {
        // Called on the main thread from the upload callback when the reply code is 0.
        finish();

    }

    @Override
    public void upLoadError(String msg) {
        // Shows the server message, the HTTP status text or the exception text, depending on how
        // the upload failed.
        ToastUtil.showShort(msg);
    }
}
