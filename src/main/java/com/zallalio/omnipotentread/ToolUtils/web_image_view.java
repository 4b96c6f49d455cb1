/*
 * GestureImageView that shows an image loaded from a URL. setImageURL shows a placeholder,
 * downloads and decodes the image on a new thread in RGB_565, and shrinks large bitmaps. The
 * result is posted to a Handler, which sets it on the view. Each request is numbered through
 * request_count, and the handler drops any message whose number is not the latest, so a slow
 * earlier download cannot replace the image of a later request. Failures show a damaged-image
 * drawable.
 */
package com.zallalio.omnipotentread.ToolUtils;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.zallalio.omnipotentread.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class web_image_view extends GestureImageView {

    public static final int GET_DATA_SUCCESS=1;
    public static final int NETWORK_ERROR=2;
    public static final int SERVER_ERROR=3;


    BitmapFactory.Options factory_option;
    int press_rate;
    // 最近一次请求的序号，只显示最近一次请求的结果
    int request_count;


    public web_image_view(Context context) {
        super(context);
    }

    public web_image_view(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public web_image_view(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }




    public void setImageURL(final String path,Application application) {

        // The counter is incremented on the calling thread and captured in a final local, so the
        // background thread tags its messages with this request's number.
        final int request = ++request_count;
        new Thread() {
            public void run() {

                HttpURLConnection Connection=null;
                try {
                    URL url = new URL(path);
                    Connection=(HttpURLConnection) url.openConnection();
                    Connection.setRequestMethod("GET");
                    Connection.setConnectTimeout(10*1000);
                    Connection.setReadTimeout(10*1000);
                    if(Connection.getResponseCode()==HttpURLConnection.HTTP_OK) {

                        // factory_option is built only once and then reused by later requests, so
                        // inSampleSize stays 1 and decoding never subsamples.
                        press_rate = 1;

                        if (factory_option == null)
                        {
                            factory_option = new BitmapFactory.Options();
                            factory_option.inPreferredConfig= Bitmap.Config.RGB_565;
                            factory_option.inSampleSize = press_rate;
                        }

                        InputStream in = Connection.getInputStream();
                        try {
                                Bitmap bitmap = BitmapFactory.decodeStream(in,new Rect(0,0,0,0),factory_option);
                                //降级处理加载的图片，防止图片过大占用过多内存
                                try {
                                    // The three shrink steps apply one after another to the
                                    // current size. For example, a 2000×4000 bitmap (width×height)
                                    // is halved to 1000×2000, then quartered to 250×500, and the
                                    // third check fails. If decoding returned null, getHeight
                                    // throws here and the empty catch lets a message with a null
                                    // bitmap go out, which the handler shows as damaged.
                                    if (bitmap.getHeight()>700&&bitmap.getWidth()>400) {

                                        bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth()/2, bitmap.getHeight()/2, true);

                                    }


                                    if (bitmap.getHeight()>1300&&bitmap.getWidth()>900) {

                                        bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth()/4, bitmap.getHeight()/4, true);

                                    }

                                    if (bitmap.getHeight()>2000&&bitmap.getWidth()>1600) {

                                        bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth()/8, bitmap.getHeight()/8, true);

                                    }

                                }
                                catch (Exception e)
                                {
                                    //缩放失败时沿用当前图片
                                }
                                Message msg = Message.obtain();
                                msg.obj=bitmap;
                                msg.what=GET_DATA_SUCCESS;
                                msg.arg1=request;
                                // arg1 carries the request number that the handler compares with
                                // request_count.
                                handler.sendMessage(msg);

                        }
                        catch (Exception e)
                        {
                            //数据有误
                            handler.obtainMessage(SERVER_ERROR, request, 0).sendToTarget();
                        }

                        in.close();

                    }
                    else {
                        // A non-200 status and a decode failure both report SERVER_ERROR, while an
                        // IOException from connecting or reading reports NETWORK_ERROR. The
                        // handler shows the damaged image for either.
                        handler.obtainMessage(SERVER_ERROR, request, 0).sendToTarget();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.obtainMessage(NETWORK_ERROR, request, 0).sendToTarget();
                }
            }
        }.start();

        // The placeholder is set right away on the caller's thread, so setImageURL must be called
        // on the UI thread.
        setImageDrawable(getContext().getDrawable(R.drawable.image_load_image));
    }

    /**
     * A Handler made with no arguments is bound to the Looper of the thread that constructs the
     * view, which is where handleMessage runs and touches the view.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // Drops results from superseded requests, including their error messages.
                if (msg.arg1 != request_count)
                    return;

                if (msg.what==GET_DATA_SUCCESS && msg.obj != null)
                {
                    Bitmap bitmap = (Bitmap)msg.obj;
                    setImageBitmap(bitmap);
                }
                else
                {
                    setImageDrawable(getContext().getDrawable(R.drawable.image_damage));
                }
            }
            catch (Exception e)
            {
                 setImageDrawable(getContext().getDrawable(R.drawable.image_damage));
            }
        }
    };

}
