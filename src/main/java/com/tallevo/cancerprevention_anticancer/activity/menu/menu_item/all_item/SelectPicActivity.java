/*
 * Lets the user pick local images from the device's MediaStore, browsing either every image or one
 * folder at a time, or take a new photo, and returns the chosen file paths to the caller as an
 * activity result. onCreate reads the limit and the count of images already chosen elsewhere from
 * the intent and builds the views; loadImages then scans the media store into DirectoryEntry
 * objects kept in dirs. PictureAdapter draws the current folder with a camera tile first, and
 * DirAdapter draws the sliding folder list; both read the shared currentDirectory and
 * selectedPictures. RxBus subscriptions let other screens change the origin flag, replace the
 * selection or close this screen, and onDestroy cancels them.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.all_item;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.tallevo.cancerprevention_anticancer.utils.ToastUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class SelectPicActivity extends Activity {
    /**
     * Intent extra holding the selection limit; onCreate uses 9 when it is absent.
     */
    public static final String EXTRA_MAX_NUM = "intent_max_num";
    public static final String EXTRA_SELECTED_PICTURE = "intent_selected_picture";
    /**
     * Result extra carrying the boolean origin flag next to the selected paths.
     */
    public static final String EXTRA_SELECTED_PICTURE_ORIGIN = "intent_selected_picture_origin";
    private static final String TAG = "SelectPicActivity";
    /**
     * Request code passed with the capture intent; onActivityResult does not compare against it.
     */
    private static final int REQUEST_CODE_CAMERA = 520;

    private ContentResolver contentResolver;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    private GridView gridView;
    private PictureAdapter pictureAdapter;
    private ListView dirListView;
    private DirAdapter dirAdapter;
    private TextView previewText;
    /**
     * Static, so every instance shares it, but onCreate overwrites it from each launching intent
     * before any view reads it.
     */
    private static int maxNum = 9;

    /**
     * The folder whose images the grid shows; DirAdapter compares entries against it by reference
     * to place the check mark.
     */
    private DirectoryEntry currentDirectory;
    /**
     * Pseudo folder at index 0 of dirs that collects every scanned image, not only those of one
     * directory.
     */
    private DirectoryEntry allDirectory;
    /**
     * Absolute paths chosen on this screen, in the order they were picked; it is the list returned
     * to the caller.
     */
    private ArrayList<String> selectedPictures = new ArrayList<>();
    /**
     * Target file of a pending camera capture; it is saved in the instance state so the result can
     * still be handled if the activity is recreated.
     */
    private String cameraPath = null;

    private LinearLayout backLayout;
    private Button okButton;
    private Context context;

    //已经选择的图片
    private int selectedCount;
    /**
     * Set only by the code 112 bus event and passed through to the preview screen and the result.
     */
    private boolean origin;

    /**
     * Created lazily by addSubscription and cancelled as a whole in onDestroy.
     */
    private CompositeSubscription subscriptions;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectpicp);

        // Example: the caller passes 9 here and 3 in "isSelected", so the button starts at
        // "完成(3/9)" and at most 6 more pictures can be picked.
        maxNum = getIntent().getIntExtra(EXTRA_MAX_NUM, 9);
        LogUtils.log(TAG, "max_num：" + maxNum);
        selectedCount = getIntent().getIntExtra("isSelected", 0);
        context = this;
        contentResolver = getContentResolver();
        imageLoader = ImageLoader.getInstance();
        displayOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.bg_loading_1bi1_grid_failed)
                .showImageForEmptyUri(R.drawable.bg_loading_1bi1_grid_failed)
                .showImageOnFail(R.drawable.bg_loading_1bi1_grid_failed)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // initViews runs the media scan, so it must follow the ContentResolver, ImageLoader and
        // display options set up above.
        initViews();

        // The restore comes after initViews, so the selection it brings back replaces the empty
        // list without touching the loaded folders.
        if (savedInstanceState != null) {
            cameraPath = savedInstanceState.getString("cameraPath");
            selectedPictures = savedInstanceState.getStringArrayList("selectedPicture");
        }

        //注册rxbus
        registerRxBus();

    }

    private void registerRxBus() {
        // Code 112 updates the origin flag that later goes into the result and the preview screen.
        addSubscription(RxBus.getInstance().observeWithCode(112, Boolean.class)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean o) {
                        origin = o;
                    }
                }));


        // Code 113 replaces the whole selection with the posted list, then refreshes the counter
        // and redraws the grid so check states follow it.
        addSubscription(RxBus.getInstance().observeWithCode(113, List.class)
                .subscribe(new Action1<List>() {
                    @Override
                    public void call(List list) {
                        selectedPictures = (ArrayList<String>) list;
                        okButton.setText("完成(" + (selectedPictures.size() + selectedCount) + "/" + maxNum + ")");
                        pictureAdapter.notifyDataSetChanged();
                    }
                }));

        // Code 114 finishes with the current selection and origin flag; the string payload is not
        // used.
        addSubscription(RxBus.getInstance().observeWithCode(114, String.class)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        Intent data = new Intent();
                        data.putExtra(EXTRA_SELECTED_PICTURE, selectedPictures);
                        data.putExtra(EXTRA_SELECTED_PICTURE_ORIGIN, origin);
                        setResult(RESULT_OK, data);
                        finish();
                    }
                }));

    }

    /**
     * Toggles the folder list; showing makes it visible before the slide-up starts, while hiding
     * leaves it visible until its animation ends.
     */
    public void select(View v) {
        if (dirListView.getVisibility() == View.VISIBLE) {
            hideDirList();
        } else {
            dirListView.setVisibility(ListView.VISIBLE);
            showDirList();
        }
    }

    /**
     * Slides the list up from one full view height below its place; the adapter is refreshed at
     * the end so the check mark shows the current folder.
     */
    public void showDirList() {
        TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
        translateAnimation.setDuration(200);
        dirListView.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dirAdapter.notifyDataSetChanged();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Slides the list down by its own height and only then sets it GONE, so the animation stays
     * visible while it runs.
     */
    public void hideDirList() {
        TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 1f);
        animation.setDuration(200);
        dirListView.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dirListView.setVisibility(ListView.GONE);
                dirAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns the current selection and origin flag to the caller and closes the screen.
     */
    public void ok(View v) {
        Intent data = new Intent();
        data.putExtra(EXTRA_SELECTED_PICTURE, selectedPictures);
        data.putExtra(EXTRA_SELECTED_PICTURE_ORIGIN, origin);
        setResult(RESULT_OK, data);
        finish();
    }

    private void initViews() {
        // The "all" entry is built and added first, so it is always index 0 of dirs and the
        // initial current folder; its name becomes "/所有图片".
        allDirectory = new DirectoryEntry();
        allDirectory.setPath("/所有图片");
        currentDirectory = allDirectory;
        // dirs is a field initializer, so it already exists here although it is declared further
        // down.
        dirs.add(allDirectory);
        okButton = (Button) findViewById(R.id.btn_selectpic_ok);
        backLayout = (LinearLayout) findViewById(R.id.btn_back_common_titlebar);

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Finishing without setResult leaves the caller with a cancelled result.
                SelectPicActivity.this.finish();
            }
        });
        // Before any pick the counter shows only the images chosen elsewhere against the limit.
        okButton.setText("完成(" + selectedCount + "/" + maxNum + ")");
        previewText = (TextView) findViewById(R.id.txt_select_prelook);
        // Preview stays disabled until the first pick; the grid's check handler switches it on and
        // off.
        previewText.setEnabled(false);

        gridView = (GridView) findViewById(R.id.gridview);
        pictureAdapter = new PictureAdapter();
        gridView.setAdapter(pictureAdapter);

        dirListView = (ListView) findViewById(R.id.listview);
        dirAdapter = new DirAdapter();
        dirListView.setAdapter(dirAdapter);
        dirAdapter.notifyDataSetChanged();

        dirListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Positions match dirs directly because DirAdapter draws one row per entry with no
                // header.
                currentDirectory = dirs.get(position);
                hideDirList();
                pictureAdapter.notifyDataSetChanged();
            }
        });

        previewText.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Opens the preview over the selected pictures only, using the same list for both
                // image list and selection, starting at the first.
                ViewLocalBigImageActivity.launch(v.getContext(), selectedCount, maxNum, selectedPictures, selectedPictures, origin, 0);
            }
        });

        loadImages();
    }


    protected void openCamera() {
        // The new photo counts as one more; with maxNum 9, selectedCount 3 and 6 picks, 6 + 3 + 1
        // = 10 exceeds the limit and only the toast appears.
        if (selectedPictures.size() + selectedCount + 1 > maxNum) {
            Toast showToast = Toast.makeText(context, "最多选择" + maxNum + "张", Toast.LENGTH_SHORT);
            if (!(showToast instanceof Toast)) {
                showToast.show();
            } else {
                VdsAgent.showToast(showToast);
            }
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The output file is chosen before launch and its path is kept in cameraPath for
            // onActivityResult.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, createCameraUri());
            startActivityForResult(intent, REQUEST_CODE_CAMERA);
        }
    }

    /**
     * Builds a file such as Pictures/Night/IMG_yyyyMMdd_HHmmss.jpg in public storage and returns
     * its file Uri; it returns null when the folder neither exists nor can be created.
     */
    protected Uri createCameraUri() {
        Uri uri = null;
        File imgDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Night");
        if (imgDir.exists() || imgDir.mkdirs()) {
            String time = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            File imgFile = new File(imgDir.getPath() + File.separator + "IMG_" + time + ".jpg");
            cameraPath = imgFile.getAbsolutePath();
            uri = Uri.fromFile(imgFile);
        }
        return uri;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any successful result while a camera path is set adds the photo to the selection and
        // returns at once; this result carries no origin extra.
        if (resultCode == RESULT_OK && cameraPath != null) {
            selectedPictures.add(cameraPath);
            Intent dataIntent = new Intent();
            dataIntent.putExtra(EXTRA_SELECTED_PICTURE, selectedPictures);
            setResult(RESULT_OK, dataIntent);
            finish();
        }
    }

    /**
     * Delegates to the default back handling, which finishes without a result.
     */
    public void back(View v) {
        onBackPressed();
    }

    /**
     * 加载所有图片目录
     */
    private void loadImages() {
        // Only the file path column is read, newest first, so each folder's first image seen,
        // which becomes its cover, is its most recent one.
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media.DATA},
                "", null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // An empty result skips the loop, leaving only the "all" entry with no images.
        if (cursor.moveToFirst()) {
            int pathColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            do {
                // 获取图片的路径
                String path = cursor.getString(pathColumn);
                // Every path goes into the "all" entry, even one whose parent folder cannot be
                // resolved and is skipped below.
                allDirectory.images.add(path);
                // 获取该图片的父路径名
                File parentFile = new File(path).getParentFile();
                if (parentFile == null)
                    continue;
                String dirPath = parentFile.getAbsolutePath();
                DirectoryEntry dir;
                // 利用一个HashMap防止多次添加同一个文件夹
                if (dirIndexMap.containsKey(dirPath)) {
                    // dirIndexMap stores each folder's index in dirs, so a second image of the
                    // same folder joins the existing entry instead of creating a new one.
                    dir = dirs.get(dirIndexMap.get(dirPath));
                } else {
                    dir = new DirectoryEntry();
                    dir.setPath(dirPath);
                    dir.setCoverPath(path);//封面
                    dirs.add(dir);
                    dirAdapter.notifyDataSetChanged();
                    dirIndexMap.put(dirPath, dirs.indexOf(dir));
                }
                dir.images.add(path);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // The map is only needed during this scan and is dropped once it ends.
        dirIndexMap = null;
    }

    /**
     * Folder path to index in dirs; filled only while loadImages runs.
     */
    private HashMap<String, Integer> dirIndexMap = new HashMap<>();
    /**
     * Folder entries in list order: index 0 is the "all" entry, then folders in order of their
     * newest image.
     */
    private ArrayList<DirectoryEntry> dirs = new ArrayList<>();

    /**
     * 图片总览,默认所有图片目录或者指定目录下的图片集
     * 也用户快捷添加图片并返回
     *
     */
    class PictureAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // One extra cell for the camera tile at position 0; with 20 images the grid has 21
            // cells.
            return currentDirectory.images.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Views are reused, so every field of a recycled holder is set again below, including
            // the check button's visibility.
            PictureViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.grid_item_picture, null);
                holder = new PictureViewHolder();
                holder.imageView = (ImageView) convertView.findViewById(R.id.iv);
                holder.checkButton = (Button) convertView.findViewById(R.id.check);
                convertView.setTag(holder);
            } else {
                holder = (PictureViewHolder) convertView.getTag();
            }

            final int targetPosition;
            // Position 0 is the camera tile; its targetPosition stays 0 but is only used by the
            // click handler on the picture branch.
            if (position == 0) {
                holder.imageView.setImageResource(R.drawable.pickphotos_to_camera_normal);
                //快捷添加，直接返回图片
                holder.checkButton.setVisibility(View.INVISIBLE);
                targetPosition = position;
            } else {
                // Shifts past the camera tile: grid position 5 shows image index 4 of the current
                // folder.
                targetPosition = position - 1;
                holder.checkButton.setVisibility(View.VISIBLE);
                final String path = currentDirectory.images.get(targetPosition);
                imageLoader.displayImage("file://" + path, holder.imageView, displayOptions);
                //选择图片
                final boolean selected = selectedPictures.contains(path);
                holder.checkButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SuppressLint("NewApi")
                    @Instrumented
                    public void onClick(View checkView) {
                        VdsAgent.onClick(this, checkView);
                        // isImageValid returns true only for files over the size cap, so larger
                        // images are never toggled; empty files show a toast but still go on.
                        if (!isImageValid(path)) {

                            //检查最多选择图片
                            if (!checkView.isSelected() && (selectedPictures.size() + selectedCount) + 1 > maxNum) {
                                Toast showToast = Toast.makeText(context, "最多选择" + maxNum + "张", Toast.LENGTH_SHORT);
                                if (!(showToast instanceof Toast)) {
                                    showToast.show();
                                } else {
                                    VdsAgent.showToast(showToast);
                                }

                            } else {
                                if (selectedPictures.contains(path)) {//已经之前选择了
                                    selectedPictures.remove(path);
                                } else {
                                    //检测文件大小
                                    File file = new File(path);
                                    long fileSize = 0;
                                    try {
                                        // A read failure leaves the size at 0, so the picture is
                                        // treated as invalid below.
                                        fileSize = readFileSize(file);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (fileSize == 0) {
                                        //文件无效
                                        Toast showToast = Toast.makeText(context, "无效图片", Toast.LENGTH_SHORT);
                                        if (!(showToast instanceof Toast)) {
                                            showToast.show();
                                        } else {
                                            VdsAgent.showToast(showToast);
                                        }
                                        return;
                                    }
                                    selectedPictures.add(path);
                                }

                                // The counter adds the images chosen elsewhere: 2 picks with
                                // selectedCount 3 and limit 9 shows "完成(5/9)".
                                okButton.setText("完成(" + (selectedPictures.size() + selectedCount) + "/" + maxNum + ")");
                                if (selectedPictures.size() > 0) {
                                    previewText.setEnabled(true);
                                    previewText.setTextColor(checkView.getContext().getResources().getColor(R.color.text_black));
                                } else {
                                    previewText.setTextColor(checkView.getContext().getResources().getColor(R.color.line));
                                    previewText.setEnabled(false);
                                }


                                // Button state is taken from the list after the change, so it also
                                // stays right when an invalid file returned early above.
                                checkView.setSelected(selectedPictures.contains(path));
                            }
                        }

                    }
                });
                holder.checkButton.setSelected(selected);

            }

            //设置整个条目的点击事件
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (position == 0) {
                        //拍照
                        openCamera();
                    } else {
                        // Opens the preview over the whole current folder at the tapped image,
                        // passing the selection so it can be changed there.
                        ViewLocalBigImageActivity.launch(v.getContext(), selectedCount, maxNum, currentDirectory.images, selectedPictures, origin, targetPosition);
                    }
                }
            });
            return convertView;
        }

    }

    /**
     * 文件为空时提示无效图片；超过15MB时提示图片过大并返回true
     */
    private boolean isImageValid(String path) {
        File file = new File(path);
        long fileSize = file.length();
        if (fileSize == 0) {
            ToastUtils.show(context, "无效图片", 2000, 2);
        } else {
            long needFreeSize = fileSize - 15728640L;
            if (needFreeSize > 0) {
                //图片过大
                ToastUtils.show(context, "图片过大", 2000, 2);
                return true;
            }

        }
        return false;
    }

    /**
     * Size comes from available() on a freshly opened stream; a missing file is created empty and
     * 0 is returned, which the caller treats as invalid.
     */
    private long readFileSize(File file) throws Exception {
        FileInputStream fis = null;
        if (file.exists()) {
            fis = new FileInputStream(file);
            int size = fis.available();
            fis.close();
            return size;
        } else {
            file.createNewFile();
        }
        return 0;
    }

    static class PictureViewHolder {
        ImageView imageView;
        Button checkButton;
    }


    //目录Adapter
    class DirAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // One row per folder entry, the "all" entry included.
            return dirs.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DirViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.list_dir_item, null);
                holder = new DirViewHolder();
                holder.thumbView = (ImageView) convertView.findViewById(R.id.id_dir_item_image);
                holder.nameView = (TextView) convertView.findViewById(R.id.id_dir_item_name);
                holder.countView = (TextView) convertView.findViewById(R.id.id_dir_item_count);
                holder.checkView = (ImageView) convertView.findViewById(R.id.choose);
                convertView.setTag(holder);
            } else {
                holder = (DirViewHolder) convertView.getTag();
            }
            DirectoryEntry dirEntry = dirs.get(position);
            imageLoader.displayImage("file://" + dirEntry.getCoverPath(), holder.thumbView, displayOptions);
            holder.countView.setText(dirEntry.images.size() + "张");
            // Names keep their leading slash, such as "/DCIM" or "/所有图片".
            holder.nameView.setText(dirEntry.getName());

            // Compared by reference: only the entry object held in currentDirectory gets the
            // visible check mark.
            holder.checkView.setVisibility(currentDirectory == dirEntry ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }

    static class DirViewHolder {
        ImageView thumbView;
        ImageView checkView;
        TextView nameView;
        TextView countView;
    }


    /**
     * 图片文件夹
     *
     */
    class DirectoryEntry {

        /**
         * Paths in scan order, newest first; the grid reads this list directly through
         * currentDirectory.
         */
        public ArrayList<String> images = new ArrayList<>();
        private String path;
        private String coverPath;
        private String name;

        public String getPath() {
            return path;
        }

        /**
         * The name is taken from the last "/" onward, slash included: "/storage/emulated/0/DCIM"
         * gives "/DCIM". A path with no slash gives an index of -1, and substring then throws.
         */
        public void setPath(String path) {
            this.path = path;
            int dirPos = path.lastIndexOf("/");
            this.name = path.substring(dirPos);
        }

        public String getCoverPath() {
            return coverPath;
        }

        public void setCoverPath(String coverPath) {
            this.coverPath = coverPath;
        }

        public String getName() {
            return this.name;
        }
    }

    //保存状态
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Kept so a capture started before the activity was recreated can still be added when its
        // result arrives.
        outState.putString("cameraPath", cameraPath);
        outState.putStringArrayList("selectedPicture", selectedPictures);
    }

    /**
     * The composite is made on first use, so subscriptions added before onDestroy are all
     * cancelled together.
     */
    public void addSubscription(Subscription subscription) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops bus events from updating views or finishing this screen after it
        // is destroyed.
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }
}
