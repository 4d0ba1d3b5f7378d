/*
 * Shows one grid cell: an image with a progress mask, a failure icon and a delete button, inflated
 * from a layout. For a local file, setImagePath displays it and upload() fetches an upload token
 * through a Retrofit callback, then passes the file and token to FileUploader; progress, failure
 * and success callbacks are posted to the view's thread to update the mask or show the failure
 * icon. Tapping the failure icon hides it and restarts from the token request. A remote image set
 * through setImageUrl is marked uploaded at once, and preview and delete taps go to the listener
 * NineBox installs.
 */
package com.tallevo.cancerprevention_anticancer.view.uplodadimg;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bugtags.library.Bugtags;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.entity.UptokenBean;
import com.tallevo.cancerprevention_anticancer.utils.FileUploader;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.File;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UpLoadItem extends RelativeLayout {

    /**
     * Distinct state codes that are only compared with ==; state starts at STATE_IDLE, and
     * isUploaded is true only for STATE_SUCCESS.
     */
    public static int STATE_IDLE = 273;
    public static int STATE_UPLOADING = 274;
    public static int STATE_SUCCESS = 275;
    public static int STATE_FAILED = 276;

    private ProgressImage progressImage;
    private NineBox.OnItemActionListener actionListener;
    private ImageView failIcon;
    private Button deleteButton;
    private String imagePath;
    /**
     * Server id kept as a string; getImageID parses it and returns -1 while it is empty or null.
     */
    private String imageId;
    private String imageUrl;
    /**
     * Passed unchanged to FileUploader.upload as its first argument.
     */
    private boolean origin;
    private int state = STATE_IDLE;

    public UpLoadItem(Context context) {
        this(context, null);
    }

    public UpLoadItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UpLoadItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflates into this layout, so the three ids looked up below must exist in upload_item.
        inflate(getContext(), R.layout.upload_item, this);
        progressImage = (ProgressImage) findViewById(R.id.goto_image);
        failIcon = (ImageView) findViewById(R.id.ic_upload_false);
        deleteButton = (Button) findViewById(R.id.btn_delete_picture);

        progressImage.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (actionListener != null) {
                    actionListener.onPreview();
                }
            }
        });

        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (actionListener != null) {
                    try {
                        actionListener.onDelete();
                    } catch (Exception e) {
                        // Exceptions from the delete callback are reported to the crash-reporting
                        // library instead of leaving the click handler.
                        Bugtags.sendException(e);
                    }
                }
            }
        });
    }

    public void upload() {
        // Precondition: setImagePath must have been called with a non-empty path, otherwise a
        // RuntimeException is thrown before any network call.
        if (TextUtils.isEmpty(imagePath)) {
            throw new RuntimeException("imagePath is null , please call setImagePath first!");
        }
        fetchUploadToken();
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
        ApiManager.getInstance().displayWithPlaceholder(progressImage, "file://" + imagePath,3);
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        // Remote images are already stored, so the item counts as uploaded without calling
        // upload().
        state = STATE_SUCCESS;
        ApiManager.getInstance().displayWithPlaceholder(progressImage, this.imageUrl,3);
    }

    public void setListener(NineBox.OnItemActionListener listener) {
        this.actionListener = listener;
    }

    private void fetchUploadToken() {
        // Set before the request so the cell reports not uploaded while the token request and file
        // transfer are in flight.
        state = STATE_UPLOADING;
        ApiManager.getInstance().getCachedV3Api().getQiniuUptoken(ApiManager.getInstance().buildSignature("GET"), new Callback() {
            @Override
            public void success(Object o, Response response) {
                // The response body is cast to UptokenBean; onTokenReceived is a plain helper in
                // this callback, not part of the Callback interface.
                onTokenReceived((UptokenBean)o, response);
            }

            public void onTokenReceived(UptokenBean uptokens, Response response) {
                uploadFile(uptokens.getUptoken());
            }

            @Override
            public void failure(RetrofitError error) {
                state = STATE_FAILED;
                failIcon.setVisibility(VISIBLE);
                // The retry listener is set on every failure, and each tap starts the whole
                // sequence again from the token request.
                failIcon.setOnClickListener(new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        failIcon.setVisibility(GONE);
                        fetchUploadToken();
                    }
                });
            }
        });
    }

    private void uploadFile(final String uploadToken) {
        File file = new File(imagePath);
        // 0 masks the whole image until the first progress callback arrives.
        progressImage.setProgress(0.0);
        FileUploader.upload(origin, file, uploadToken, new FileUploader.UploadCallback() {
            @Override
            public void onProgress(String key, final double percent) {
                // Uploader callbacks are posted to the view's message queue so the view is only
                // changed on the UI thread.
                post(new Runnable() {
                    @Override
                    public void run() {
                        // The value is used as ProgressImage's fraction, so 0.4 uncovers the top
                        // 40 percent of the image.
                        progressImage.setProgress(percent);
                    }
                });
            }

            @Override
            public void onFailure(String key) {
                // Set directly in the callback, so isUploaded() is false before the failure icon
                // appears.
                state = STATE_FAILED;
                post(new Runnable() {
                    @Override
                    public void run() {
                        failIcon.setVisibility(VISIBLE);
                        failIcon.setOnClickListener(new OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                failIcon.setVisibility(GONE);
                                fetchUploadToken();
                            }
                        });
                    }
                });
            }

            @Override
            public void onSuccess(String id, String url) {
                // id must be a decimal number string because getImageID parses it with
                // Integer.parseInt.
                imageId = id;
                imageUrl = url;
                state = STATE_SUCCESS;
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Any value of 1 or more clears the mask, so 100 shows the image fully.
                        progressImage.setProgress(100);
                    }
                });
            }
        });
    }

    public int getImageID() {
        // An empty or null id maps to -1, which NineBox uses to skip items without an id.
        return !TextUtils.isEmpty(imageId) ? Integer.parseInt(imageId) : -1;
    }

    public boolean isUploaded() {
        return state == STATE_SUCCESS;
    }

    public void setImageID(int val) {
        // Stored as a decimal string so getImageID returns the same number, e.g. 42 becomes "42"
        // and parses back to 42.
        imageId = "" + val;
    }
    
    public String getImageUrl() {
    	return imageUrl;
    }

    /**
     * Widened to double for ProgressImage; callers pass 100 to show a finished item unmasked.
     */
    public void setProgress(int progress) {
        progressImage.setProgress(progress);
    }

    public void setOrigin(boolean origin) {
        this.origin = origin;
    }
}
