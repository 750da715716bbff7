/*
 * Activity that collects a bug description, photos and a product, project and version choice, then
 * files an issue through BugReportApi and uploads the photos as attachments. The choices live in
 * SharedPreferences under bug_report_* keys, and those keys are the state the methods share:
 * initViews reads them to restore labels, the choose methods read them to query the API, and
 * submitReport reads them to build the issue. Each choose method opens ProductListAct with request
 * code 0x111. onActivityResult saves what was picked and then clears or reloads the levels below
 * it. The progressDialog field holds whichever dialog was shown last, and the API callbacks
 * dismiss it.
 */
package ctrip.android.publicproduct.feedback.bugreport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.android.publicproduct.common.CommonImageLoader;
import ctrip.android.publicproduct.feedback.bugreport.manager.BugReportApi;
import ctrip.android.publicproduct.feedback.bugreport.manager.ProductModel;
import ctrip.android.publicproduct.feedback.bugreport.manager.ProjectModel;
import ctrip.android.publicproduct.feedback.bugreport.manager.VersionModel;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogHandleEvent;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.base.component.dialog.CtripProcessDialogFragmentV2;
import ctrip.business.pic.picupload.ImagePicker;
import ctrip.business.pic.picupload.ImagePickerCallback;
import ctrip.foundation.imm.CtripInputMethodManager;
import ctrip.foundation.sp.SharedPreferenceUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.UiHandler;

import java.io.File;
import java.util.ArrayList;
import ctrip.android.publicproduct.R;

public class BugReportAct extends CtripBaseActivity implements View.OnClickListener {

    private GridView photoGridView;
    /**
     * Backs the photo grid. The adapter always shows one extra add cell after these entries, and
     * submitReport turns each entry's imagePath into an attachment file.
     */
    private ArrayList<ImagePicker.ImageInfo> selectedImages;
    private PhotoGridAdapter adapter;
    /**
     * Edge length in pixels of each square grid cell. It is computed once in onCreate and applied
     * in getView.
     */
    private int itemSize = 0;
    private EditText descriptionInput;
    private TextView productNameView;
    private TextView projectNameView;
    private TextView versionNameView;
    private TextView accountView;
    private RelativeLayout versionLayout;
    private TextView submitButton;
    private ImagePicker imagePicker;
    /**
     * Reassigned by every showSubmitDialog or showLoadingDialog call. Success and error callbacks
     * dismiss whatever dialog this field holds at that moment.
     */
    private CtripProcessDialogFragmentV2 progressDialog;
    /**
     * Comes from the launching intent or from loadProducts. Once set, chooseProduct reuses it
     * instead of fetching again.
     */
    private ArrayList<ProductModel> products;
    private ArrayList<VersionModel> versions;
    private ArrayList<ProjectModel> projects;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bugreport_act_report);
        photoGridView = findViewById(R.id.report_photo_grid);
        selectedImages = new ArrayList<>();
        // Screen width minus 70dp, split across five columns. For example, a 1080px screen at
        // density 3 gives 70dp = 210px, and (1080 - 210) / 5 = 174px per cell.
        itemSize = (DeviceUtil.getScreenWidth()
                - ResoucesUtils.getPixelFromDip(this, 70)) / 5;
        adapter = new PhotoGridAdapter(this);
        photoGridView.setAdapter(adapter);

        photoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getCount is selectedImages.size() + 1, so the position equal to the size is the
                // trailing add cell. With two photos, positions 0 and 1 are photos and position 2
                // opens the picker.
                if (position >= selectedImages.size()) {
                    pickImages();
                } else {
                    // Removal here depends on the clicked item view's id. The delete button inside
                    // each photo cell also has its own listener in getView that removes the photo.
                    if (view.getId() == R.id.delete_btn) {
                        selectedImages.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                }

                // Runs after every grid tap, whichever branch was taken, so the keyboard does not
                // cover the grid.
                CtripInputMethodManager.hideSoftInput(descriptionInput);
            }
        });
        // A caller may preload the product list under "bug_report_products". When it is absent,
        // products stays null and chooseProduct fetches the list on demand.
        if(getIntent().getExtras() != null && getIntent().getExtras().getParcelableArrayList("bug_report_products") != null) {
            products = getIntent().getExtras().getParcelableArrayList("bug_report_products");
        }
        // Must run after products is assigned, because initViews preselects the first product when
        // a list was passed in.
        initViews();
    }


    public void initViews(){
        productNameView = (TextView) findViewById(R.id.report_product);
        productNameView.setOnClickListener(this);
        projectNameView = (TextView) findViewById(R.id.report_project);
        projectNameView.setOnClickListener(this);
        versionNameView = (TextView) findViewById(R.id.report_version);
        versionNameView.setOnClickListener(this);
        submitButton = (TextView) findViewById(R.id.report_submit);
        submitButton.setOnClickListener(this);
        descriptionInput = (EditText) findViewById(R.id.report_content_input);
        versionLayout = (RelativeLayout) findViewById(R.id.report_version_container);
        findViewById(R.id.report_content_root).setOnClickListener(this);
        accountView = (TextView) findViewById(R.id.report_account);
        // Shows the stored account name. The same key supplies the user for every API call in this
        // activity.
        accountView.setText("域账号：" + SharedPreferenceUtil.getString("bug_report_user", ""));
        // A passed-in list makes its first product the current one. This overwrites the stored
        // product name, id and key, but leaves any stored project and version untouched.
        if (products != null) {
            productNameView.setText(products.get(0).name);
            saveProduct(products.get(0).id, products.get(0).name, products.get(0).key);
        }
        // Restores labels from the stored choices. After the block above, the stored product name
        // equals the first passed-in product, so both paths show the same text.
        if (!StringUtil.emptyOrNull(SharedPreferenceUtil.getString("bug_report_product_name", ""))) {
            productNameView.setText(SharedPreferenceUtil.getString("bug_report_product_name", ""));
        }

        if (!StringUtil.emptyOrNull(SharedPreferenceUtil.getString("bug_report_project_name", ""))) {
            projectNameView.setText(SharedPreferenceUtil.getString("bug_report_project_name", ""));
        }

        // The version row is made visible only when a version name was stored earlier. Otherwise
        // its visibility is left as the layout sets it.
        if (!StringUtil.emptyOrNull(SharedPreferenceUtil.getString("bug_report_project_version_name", ""))) {
            versionLayout.setVisibility(View.VISIBLE);
            versionNameView.setText(SharedPreferenceUtil.getString("bug_report_project_version_name", ""));
        }
    }

    /**
     * Appends picked images to the current selection instead of replacing it. The work is posted
     * to the UI thread because it changes the list the adapter reads and then refreshes the grid.
     */
    private ImagePickerCallback pickerCallback = new ImagePickerCallback() {
        @Override
        public void onPickSuccess(final ArrayList<ImagePicker.ImageInfo> images) {
            UiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (selectedImages != null) {
                        selectedImages.addAll(images);
                    } else {
                        // Recreates the list if it is null, so the add still succeeds.
                        selectedImages = new ArrayList<>();
                        selectedImages.addAll(images);
                    }
                    adapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public void onPickCancel() {
        }
    };

    private void pickImages() {
        if (imagePicker == null) {
            imagePicker = new ImagePicker(this);
        }
        // Asks for at most 9 minus the photos already chosen. For example, with 3 selected the
        // picker offers 6 more.
        imagePicker.openImagePicker(9 - selectedImages.size(), 200 * 1024, false, false, "", pickerCallback);
    }


    @Override
    public void onClick(View v) {
        // Routes clicks by view id. A tap on the content root only hides the keyboard.
        int id = v.getId();
        if (id == R.id.report_product) {
            chooseProduct();
        } else if (id == R.id.report_project) {
            chooseProject();
        } else if (id == R.id.report_version) {
            chooseVersion();
        } else if (id == R.id.report_submit) {
            submitReport();
        }else if (id==R.id.report_content_root){
            CtripInputMethodManager.hideSoftInput(descriptionInput);
        }
    }


    public void submitReport() {
        // All identifiers come from SharedPreferences rather than from the labels, so what is
        // submitted is whatever the save methods last stored.
        final String description = descriptionInput.getText().toString().trim();
        final String user = SharedPreferenceUtil.getString("bug_report_user", "");
        final String password = SharedPreferenceUtil.getString("bug_report_psw", "");
        final String productId = SharedPreferenceUtil.getString("bug_report_product_id", "");
        final String productKey = SharedPreferenceUtil.getString("bug_report_product_key", "");
        final String projectId = SharedPreferenceUtil.getString("bug_report_project_id", "");
        final String versionId = SharedPreferenceUtil.getString("bug_report_project_version_id", "");
        // Blocks submission only when a project is set, the version row is visible and no version
        // id is stored. If the row is hidden because the project has no versions, an empty
        // versionId is sent.
        if (StringUtil.emptyOrNull(versionId)
                && !StringUtil.emptyOrNull(projectId)
                && versionLayout.getVisibility() == View.VISIBLE) {
            Toast.makeText(this, "版本不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog is shown before the asynchronous call. Every completion path below dismisses
        // it through progressDialog.
        showSubmitDialog();
        BugReportApi.getInstance().createIssue(user, password, description, productId, productKey, versionId, new BugReportApi.IssueCallback() {
            @Override
            public void onSuccess(final String postId, final String issueKey) {
                // Attachments use the full imagePath. The grid uses thumbnailPath only for
                // display.
                final ArrayList<File> files = new ArrayList<>();
                for (ImagePicker.ImageInfo info : selectedImages) {
                    files.add(new File(info.imagePath));
                }
                // Uploads run on a new thread, and both attachment callbacks post back to the UI
                // thread before touching views or finishing.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final BugReportApi.AttachmentCallback attachmentCallback = new BugReportApi.AttachmentCallback() {
                            @Override
                            public void onSuccess() {
                                UiHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(BugReportAct.this, "创建bug成功", Toast.LENGTH_SHORT).show();
                                        progressDialog.dismissSelf();
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                });
                            }

                            @Override
                            public void onError() {
                                UiHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // An attachment failure still returns RESULT_OK and closes
                                        // the screen, because the issue itself was already
                                        // created.
                                        Toast.makeText(BugReportAct.this, "创建bug成功, 上传附件失败", Toast.LENGTH_SHORT).show();
                                        progressDialog.dismissSelf();
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                });

                            }
                        };
                        // An exception thrown by uploadAttachments is routed to onError, so the
                        // dialog is still dismissed and the activity still finishes.
                        try {
                            BugReportApi.getInstance().uploadAttachments(user, password, issueKey, files, attachmentCallback);
                        } catch (Exception e) {
                            e.printStackTrace();
                            attachmentCallback.onError();
                        }
                    }
                }).start();
            }

            @Override
            public void onError() {
                // On creation failure, the activity stays open with the description and photos
                // intact, so the user can submit again.
                Toast.makeText(BugReportAct.this, "创建bug失败", Toast.LENGTH_SHORT).show();
                progressDialog.dismissSelf();
            }
        });
    }


    public void chooseVersion() {
        String user = SharedPreferenceUtil.getString("bug_report_user", "");
        String password = SharedPreferenceUtil.getString("bug_report_psw", "");
        // Versions are listed for the stored project id. If no project was picked yet, the stored
        // value is empty.
        String projectId = SharedPreferenceUtil.getString("bug_report_project_id", "");
        showSubmitDialog();
        BugReportApi.getInstance().loadVersions(user, password, projectId, new BugReportApi.VersionCallback() {
            @Override
            public void onSuccess(ArrayList<VersionModel> versionModels) {
                progressDialog.dismissSelf();
                // A null or empty list only shows a toast. The list screen opens only when there
                // is something to choose.
                if (versionModels == null || versionModels.size() == 0) {
                    Toast.makeText(BugReportAct.this, "无可选版本", Toast.LENGTH_SHORT).show();
                } else {
                    versions = versionModels;
                    Intent intent = new Intent(BugReportAct.this, ProductListAct.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("bug_report_versions", versions);
                    // The current label is passed along with the list, and ProductListAct receives
                    // it under the same key for every category.
                    bundle.putString("bug_report_selected_name", versionNameView.getText().toString().trim());
                    bundle.putString("category", "version");
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 0x111);
                }
            }

            @Override
            public void onError() {
                Toast.makeText(BugReportAct.this, "获取失败", Toast.LENGTH_SHORT).show();
                progressDialog.dismissSelf();
            }
        });
    }

    /**
     * Called after a project change. It picks the first version automatically, or clears and hides
     * the version when there are none or the load fails. For example, versions [A, B] store and
     * show A.
     */
    public void refreshVersion() {
        String user = SharedPreferenceUtil.getString("bug_report_user", "");
        String password = SharedPreferenceUtil.getString("bug_report_psw", "");
        String projectId = SharedPreferenceUtil.getString("bug_report_project_id", "");
        showSubmitDialog();
        BugReportApi.getInstance().loadVersions(user, password, projectId, new BugReportApi.VersionCallback() {
            @Override
            public void onSuccess(ArrayList<VersionModel> versionModels) {
                progressDialog.dismissSelf();
                if (versionModels == null || versionModels.size() == 0) {
                    versionLayout.setVisibility(View.GONE);
                    // Empty strings clear the stored version, which makes submitReport's version
                    // check pass with the row hidden.
                    saveVersion("", "");
                } else {
                    versionLayout.setVisibility(View.VISIBLE);
                    versionNameView.setText(versionModels.get(0).name);
                    saveVersion(versionModels.get(0).id, versionModels.get(0).name);
                }
            }

            @Override
            public void onError() {
                progressDialog.dismissSelf();
                versionLayout.setVisibility(View.GONE);
                saveVersion("", "");
            }
        });
    }

    public void chooseProject() {
        String user = SharedPreferenceUtil.getString("bug_report_user", "");
        String password = SharedPreferenceUtil.getString("bug_report_psw", "");
        // Projects are queried by the stored product key, not by the product id.
        String product = SharedPreferenceUtil.getString("bug_report_product_key", "");
        showSubmitDialog();
        BugReportApi.getInstance().loadProjects(user, password, product, new BugReportApi.ProjectCallback() {
            @Override
            public void onSuccess(ArrayList<ProjectModel> projectModels) {
                progressDialog.dismissSelf();
                if (projectModels == null || projectModels.size() == 0) {
                    Toast.makeText(BugReportAct.this, "无可选项目", Toast.LENGTH_SHORT).show();
                } else {
                    projects = projectModels;
                    Intent intent = new Intent(BugReportAct.this, ProductListAct.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("bug_report_projects", projects);
                    bundle.putString("bug_report_selected_name", projectNameView.getText().toString().trim());
                    bundle.putString("category", "project");
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 0x111);
                }
            }

            @Override
            public void onError() {
                progressDialog.dismissSelf();
                Toast.makeText(BugReportAct.this, "获取失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void chooseProduct() {
        // A cached or passed-in list opens the picker directly without a network call.
        if (products != null && products.size() > 0) {
            Intent intent = new Intent(BugReportAct.this, ProductListAct.class);
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("bug_report_products", products);
            bundle.putString("bug_report_selected_name", productNameView.getText().toString().trim());
            bundle.putString("category", "product");
            intent.putExtras(bundle);
            startActivityForResult(intent, 0x111);
        }else {
            String user = SharedPreferenceUtil.getString("bug_report_user", "");
            String password = SharedPreferenceUtil.getString("bug_report_psw", "");
            // Uses the loading dialog, not the submit one. Both write the same progressDialog
            // field that the callbacks dismiss.
            showLoadingDialog();
            BugReportApi.getInstance().loadProducts(user, password, new BugReportApi.ProductCallback() {
                @Override
                public void onSuccess(ArrayList<ProductModel> productModels) {
                    // The fetched list is cached and opened without an emptiness check, unlike the
                    // project and version paths.
                    products = productModels;
                    Intent intent = new Intent(BugReportAct.this, ProductListAct.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("bug_report_products", products);
                    bundle.putString("bug_report_selected_name", productNameView.getText().toString().trim());
                    bundle.putString("category", "product");
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 0x111);
                    progressDialog.dismiss();
                }

                @Override
                public void onError() {
                    Toast.makeText(BugReportAct.this, "获取列表失败", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            });

        }
    }

    /**
     * Empty strings are used throughout to clear a level. onActivityResult passes them to reset
     * project and version after a product change.
     */
    public void saveProduct(String id, String product, String productKey) {
        SharedPreferenceUtil.putString("bug_report_product_name", product);
        SharedPreferenceUtil.putString("bug_report_product_id", id);
        SharedPreferenceUtil.putString("bug_report_product_key", productKey);
    }

    /**
     * Besides the name and id, this also stores the flag and pool id returned by the project
     * picker.
     */
    public void saveProject(String id, String project, String flag, String poolId) {
        SharedPreferenceUtil.putString("bug_report_project_name", project);
        SharedPreferenceUtil.putString("bug_report_project_id", id);
        SharedPreferenceUtil.putString("bug_report_project_flag", flag);
        SharedPreferenceUtil.putString("bug_report_project_poolid", poolId);
    }

    public void saveVersion(String id, String version) {
        SharedPreferenceUtil.putString("bug_report_project_version_name", version);
        SharedPreferenceUtil.putString("bug_report_project_version_id", id);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so backing out of the list leaves every stored choice
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 0x111 is the single request code shared by all three choose paths. The returned
                // "category" extra tells them apart.
                case 0x111:
                    // The test is whether the returned category is a suffix of the literal, so
                    // "product" matches here.
                    if ("product".endsWith(data.getExtras().getString("category"))) {
                        String productName = data.getExtras().getString("bug_report_product_name", "");
                        saveProduct(data.getExtras().getString("bug_report_product_id", ""), productName
                                , data.getExtras().getString("bug_report_product_key", ""));
                        // Changing product clears the project and version, so choices from the
                        // previous product are not submitted, and the version row is hidden until
                        // a project is chosen.
                        saveProject("", "", "", "");
                        saveVersion("", "");
                        productNameView.setText(productName);
                        projectNameView.setText("");
                        versionNameView.setText("");
                        versionLayout.setVisibility(View.GONE);
                    } else if ("project".endsWith(data.getExtras().getString("category"))) {
                        String projectName = data.getExtras().getString("bug_report_project_name", "");
                        saveProject(data.getExtras().getString("bug_report_project_id", "")
                                , projectName, data.getExtras().getString("bug_report_project_flag", "")
                                , data.getExtras().getString("bug_report_project_poolid", ""));
                        projectNameView.setText(projectName);
                        // A new project invalidates the old version, so the versions are reloaded
                        // and the first one is preselected.
                        refreshVersion();
                    } else if ("version".endsWith(data.getExtras().getString("category"))) {
                        String versionId = data.getExtras().getString("bug_report_project_version_id", "");
                        String versionName = data.getExtras().getString("bug_report_project_version_name", "");
                        saveVersion(versionId, versionName);
                        versionNameView.setText(versionName);
                    }

                    break;
            }
        }
    }

    /**
     * Shows the progress dialog used for submission and for the project and version loads. It
     * replaces any reference held in progressDialog.
     */
    public void showSubmitDialog() {
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder modelBuilder =
                new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(
                        CtripDialogType.PROGRESS, "RECOMMEND")
                        .setBussinessCancleable(true)
                        .setDialogContext("正在提交...");
        // Built as business-cancelable but not backable or spaceable. Its single-click callback
        // below does nothing.
        modelBuilder.setBackable(false).setSpaceable(false);
        progressDialog =
                (CtripProcessDialogFragmentV2) CtripDialogManager.showDialogFragment(
                        getSupportFragmentManager(), modelBuilder.setBussinessCancleable(true).creat(), null, null);
        progressDialog.singleClickCallBack = new CtripDialogHandleEvent() {
            @Override
            public void callBack() {

            }
        };
    }

    /**
     * Same dialog setup with a different tag and text. Only chooseProduct's network fetch uses it.
     */
    public void showLoadingDialog() {
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder modelBuilder =
                new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(
                        CtripDialogType.PROGRESS, "loading")
                        .setBussinessCancleable(true)
                        .setDialogContext("正在加载...");
        modelBuilder.setBackable(false).setSpaceable(false);
        progressDialog =
                (CtripProcessDialogFragmentV2) CtripDialogManager.showDialogFragment(
                        getSupportFragmentManager(), modelBuilder.setBussinessCancleable(true).creat(), null, null);

        progressDialog.singleClickCallBack = new CtripDialogHandleEvent() {
            @Override
            public void callBack() {

            }
        };
    }


    /**
     * Reads the activity's selectedImages and itemSize directly, so it has to be notified after
     * any change to the list.
     */
    private class PhotoGridAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        public PhotoGridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // The extra cell is the add button, so an empty selection still shows one cell.
            return selectedImages.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View rootView;
            // Each call inflates a new view and ignores convertView, since photo cells and the add
            // cell use different layouts. Both are sized to an itemSize square.
            if (position >= selectedImages.size()) {
                rootView = inflater.inflate(R.layout.bugreport_act_report_add_grid, null);
                FrameLayout frameLayout = (FrameLayout) rootView.findViewById(R.id.grid_add_container);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemSize, itemSize);
                frameLayout.setLayoutParams(params);
            } else {
                rootView = inflater.inflate(R.layout.bugreport_act_report_photo_grid, null);
                FrameLayout frameLayout = (FrameLayout) rootView.findViewById(R.id.grid_container);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemSize, itemSize);
                frameLayout.setLayoutParams(params);
                // Captures this cell's position, removes that index and refreshes, so the
                // remaining photos rebind to new positions.
                rootView.findViewById(R.id.delete_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedImages.remove(position);
                        PhotoGridAdapter.this.notifyDataSetChanged();
                    }
                });

                ImageView imageView = (ImageView) rootView.findViewById(R.id.photo_img);
                CommonImageLoader.INSTANCE.displayCroppedImage("file://" + selectedImages.get(position).thumbnailPath, imageView);
            }

            return rootView;
        }
    }


}
