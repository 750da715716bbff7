/*
 * Wraps the bug tracker's REST calls behind one lazily created singleton: loaders for products,
 * projects and versions, an issue creator and an attachment uploader. The loaders and createIssue
 * run HttpHelper on a new thread, then post parsing and the callback to the UI thread through
 * UiHandler, so their callbacks run on the main thread. HttpHelper returns a map holding either a
 * "success" body or an "error" text, and each method branches on which key is present.
 * uploadAttachments instead builds a multipart request with OkHttp and calls back on OkHttp's
 * background thread.
 */
package ctrip.android.publicproduct.feedback.bugreport.manager;

import ctrip.android.http.CtripHTTPClientV2;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.UiHandler;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class BugReportApi {

    private final String baseUrl = "https://bugtracker.example";
    private final int apiVersion = 1;
    private final String newLine = "\r\n";

    /**
     * volatile lets the double-checked creation in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile BugReportApi instance = null;

    private BugReportApi() {
        if (httpClient == null) {
            httpClient = CtripHTTPClientV2.getInstance();
        }
    }

    // 单例方法
    public static BugReportApi getInstance() {
        if (instance == null) {
            synchronized (BugReportApi.class) {
                if (instance == null) {
                    instance = new BugReportApi();
                }
            }
        }
        return instance;
    }

    //接口回调
    public interface ProductCallback {
        void onSuccess(ArrayList<ProductModel> products);
        void onError();
    }

    public interface ProjectCallback {
        void onSuccess(ArrayList<ProjectModel> projects);
        void onError();
    }

    public interface VersionCallback {
        void onSuccess(ArrayList<VersionModel> versions);
        void onError();
    }

    /**
     * onSuccess receives the id and key of the newly created issue, as read from the server's
     * reply.
     */
    public interface IssueCallback {
        void onSuccess(String id, String key);
        void onError();
    }

    public interface AttachmentCallback {
        void onSuccess();
        void onError();
    }

    /**
     * Fetches the products visible to the given account and parses each array element's id, key
     * and name into a ProductModel.
     */
    public void loadProducts(final String username, final String password, final ProductCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This call blocks, which is why it runs on the worker thread. data is final so
                // that the posted runnable can read it.
                final Map data = HttpHelper.get("/rest/api/2/project", username, password);
                UiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<ProductModel> products = new ArrayList<>();
                        // For example, a body of [{"id":"10","key":"APP","name":"App"}] yields one
                        // model and onSuccess. "[]" yields none and goes to onError, as does a
                        // body that is not a JSON array.
                        if (data.containsKey("success")) {
                            String result = (String) data.get("success");
                            if (!StringUtil.emptyOrNull(result)) {
                                JSONArray productList;
                                try {
                                    productList = new JSONArray(result);
                                    for (int i = 0; i < productList.length(); i++) {
                                        ProductModel model = new ProductModel();
                                        // optString returns "" for a missing field, so an element
                                        // without a key is still added, with an empty key.
                                        model.id = ((JSONObject) productList.get(i)).optString("id");
                                        model.key = ((JSONObject) productList.get(i)).optString("key");
                                        model.name = ((JSONObject) productList.get(i)).optString("name");
                                        products.add(model);
                                    }
                                } catch (Exception e) {
                                    callback.onError();
                                    return;
                                }
                                if (products.size() > 0) {
                                    callback.onSuccess(products);
                                } else {
                                    callback.onError();
                                }
                            } else {
                                callback.onError();
                            }
                        } else {
                            String error = (String) data.get("error");
                            callback.onError();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Loads the projects under a product key. Unlike loadProducts, an empty array gives onSuccess
     * with an empty list and an empty body gives onSuccess(null), so callers must handle both an
     * empty list and null.
     */
    public void loadProjects(final String username, final String password, final String key, final ProjectCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The key is appended to the path as is, without encoding.
                final Map data = HttpHelper.get("/rest/product/1.0/project/" + key, username, password);
                UiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<ProjectModel> projects = new ArrayList<>();
                        if (data.containsKey("success")) {
                            String result = (String) data.get("success");
                            if (!StringUtil.emptyOrNull(result)) {
                                JSONArray projectList;
                                if (!StringUtil.emptyOrNull(result)) {
                                    try {
                                        projectList = new JSONArray(result);
                                        for (int i = 0; i < projectList.length(); i++) {
                                            ProjectModel model = new ProjectModel();
                                            model.id = ((JSONObject) projectList.get(i)).optString("id");
                                            model.name = ((JSONObject) projectList.get(i)).optString("name");
                                            model.flag = ((JSONObject) projectList.get(i)).optString("flag");
                                            model.poolid = ((JSONObject) projectList.get(i)).optString("poolid");
                                            projects.add(model);
                                        }
                                    } catch (Exception e) {
                                        callback.onError();
                                        return;
                                    }
                                }
                                // Reached with a possibly empty list; the inner emptiness check
                                // always passes here because the outer one already did.
                                callback.onSuccess(projects);
                            } else {
                                callback.onSuccess(null);
                            }
                        } else {
                            String error = (String) data.get("error");
                            callback.onError();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Loads the versions of a project. The path is projectKey followed by a fixed final segment,
     * and the null and empty cases behave as in loadProjects.
     */
    public void loadVersions(final String username, final String password, final String projectKey, final VersionCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map data = HttpHelper.get("/rest/product/1.0/version/" + projectKey + "/1", username, password);
                UiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<VersionModel> versions = new ArrayList<>();
                        if (data.containsKey("success")) {
                            String result = (String) data.get("success");
                            if (!StringUtil.emptyOrNull(result)) {
                                JSONArray versionList;
                                try {
                                    versionList = new JSONArray(result);
                                    for (int i = 0; i < versionList.length(); i++) {
                                        VersionModel model = new VersionModel();
                                        model.id = ((JSONObject) versionList.get(i)).optString("id");
                                        model.name = ((JSONObject) versionList.get(i)).optString("name");
                                        versions.add(model);
                                    }
                                } catch (Exception e) {
                                    callback.onError();
                                    return;
                                }
                                callback.onSuccess(versions);
                            } else {
                                // An empty success body means no versions and is reported as null
                                // rather than as an empty list.
                                callback.onSuccess(null);
                            }
                        } else {
                            String error = (String) data.get("error");
                            callback.onError();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Posts a new issue with the project key, summary and a fixed issue type id. desc is not
     * placed in the body. A successful reply is parsed for the new issue's id and key.
     */
    public void createIssue(final String username, final String password, final String summary, final String desc, final String projectKey, final String versionId, final IssueCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = "";
                try {
                    JSONObject project = new JSONObject();
                    project.put("key", projectKey);

                    JSONObject type = new JSONObject();
                    type.put("id", "1");

                    JSONObject fields = new JSONObject();
                    fields.put("project", project);
                    fields.put("summary", summary);
                    fields.put("issuetype", type);

                    // The version is optional. For example, versionId "200" adds
                    // "versions":[{"id":"200"}], and a value that StringUtil.isEmpty reports as
                    // empty leaves the field out.
                    if (!StringUtil.isEmpty(versionId)) {
                        JSONArray versions = new JSONArray();
                        JSONObject object = new JSONObject();
                        object.put("id", versionId);
                        versions.put(object);
                        fields.put("versions", versions);
                    }
                    JSONObject paramObject = new JSONObject();
                    paramObject.put("fields", fields);

                    // If building the JSON throws, json stays "" and that empty body is still
                    // posted; the server's reply then decides which callback runs.
                    json = paramObject.toString();
                } catch (Exception e) {
                    //ignore
                }
                final Map data = HttpHelper.post("/rest/api/2/issue/",
                        json, username, password);
                UiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (data.containsKey("success")) {
                                String result = (String) data.get("success");
                                if (!StringUtil.emptyOrNull(result)) {
                                    // getString throws when id or key is missing. The catch below
                                    // turns that, and any body that is not JSON, into onError.
                                    JSONObject reader = new JSONObject(result);
                                    String newID = reader.getString("id");
                                    String newKey = reader.getString("key");
                                    callback.onSuccess(newID, newKey);
                                } else {
                                    callback.onError();
                                }
                            } else {
                                callback.onError();
                            }
                        } catch (Exception e) {
                            callback.onError();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Uploads files to an existing issue as a multipart form, sending Basic auth plus a token
     * header set to "nocheck". The method returns null; the result arrives only through the
     * callback.
     */
    public Map<String, String> uploadAttachments(final String username, final String password, final String key, List<File> files, final AttachmentCallback callback) throws IOException {
        final Map data = null;
        // The form starts with an empty leading part; with an empty files list the body holds only
        // that part.
        MultipartBody.Builder requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addPart(Headers.of("Content-Disposition", "multipart/form-data;\""), RequestBody.create(null, ""));
        for (File file : files) {
            // Each file goes in its own part named "file" with its own filename and a generic
            // binary content type, and OkHttp reads the file contents when the request is sent.
            RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
            String fileName = file.getName();
            requestBody.addPart(Headers.of("Content-Disposition", "form-data; name=\"file\"; filename=\"" + fileName + "\"")
                    , fileBody);
        }
        RequestBody body = requestBody.build();
        Request request = new Request.Builder()
                .url(baseUrl + "/rest/api/2/issue/" + key + "/attachments")
                .header("Authorization", "Basic " + HttpHelper.basicAuth(username, password))
                .header("X-Atlassian-Token", "nocheck")
                .post(body)
                .build();
        // A fresh OkHttpClient is created per upload and is separate from the singleton's
        // httpClient.
        OkHttpClient client = new OkHttpClient();
        Call call = client.newCall(request);
        // enqueue returns at once. These callbacks run on an OkHttp worker thread, not the UI
        // thread, so a caller that updates views must post to the main thread itself.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                callback.onError();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // isSuccessful means a 2xx status. The finally block closes the response on
                    // both branches, including when a callback throws.
                    if (response.isSuccessful()) {
                        callback.onSuccess();
                    } else {
                        callback.onError();
                    }
                } finally {
                    response.close();
                }
            }
        });
        return data;
    }

    private static CtripHTTPClientV2 httpClient;
}
