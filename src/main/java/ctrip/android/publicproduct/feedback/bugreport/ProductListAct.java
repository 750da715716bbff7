/*
 * Lists one of three kinds of items (products, projects or versions), chosen by the "category"
 * extra, and returns the tapped item's fields to the caller. onCreate reads the matching
 * parcelable list and the previously selected name from the intent. ProductAdapter renders that
 * list and marks the entry whose name matches. The click listener packs the chosen entry into a
 * result bundle and finishes. The category string decides which list each method reads, so every
 * branch has to use the same three values "product", "project" and "version".
 */
package ctrip.android.publicproduct.feedback.bugreport;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.publicproduct.feedback.bugreport.manager.ProductModel;
import ctrip.android.publicproduct.feedback.bugreport.manager.ProjectModel;
import ctrip.android.publicproduct.feedback.bugreport.manager.VersionModel;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import ctrip.android.publicproduct.R;

public class ProductListAct extends CtripBaseActivity {

    private ListView listView;
    /**
     * Starts as an empty list so that it is never null unless the intent replaces it, which
     * happens only when category is "product".
     */
    private ArrayList<ProductModel> productList;
    /**
     * Stays null unless category is "project"; the adapter and click listener read it only in that
     * case.
     */
    private ArrayList<ProjectModel> projectList;
    /**
     * Stays null unless category is "version"; it is read only under that category.
     */
    private ArrayList<VersionModel> versionList;
    private LayoutInflater inflater;
    /**
     * Defaults to empty, which makes the adapter report zero rows and show an empty list when the
     * intent has no extras.
     */
    private String category = "";
    /**
     * Rows are matched by name, not by id, so two entries with the same name would both be marked.
     */
    private String selectedName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ctrip_feedback_bugreport_product_list);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        productList = new ArrayList<>();
        if (getIntent().getExtras() != null) {
            category = getIntent().getExtras().getString("category", "");
            if (category.equals("product")) {
                productList = getIntent().getExtras().getParcelableArrayList("bug_report_products");
            } else if (category.equals("project")) {
                projectList = getIntent().getExtras().getParcelableArrayList("bug_report_projects");
            } else if (category.equals("version")) {
                versionList = getIntent().getExtras().getParcelableArrayList("bug_report_versions");
            }
            // The empty default means no row gets the check mark when nothing was chosen before.
            selectedName = getIntent().getExtras().getString("bug_report_selected_name", "");
        }
        listView = (ListView) findViewById(R.id.ctrip_feedback_bugreport_product_list);
        listView.setAdapter(new ProductAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                if ("product".equals(category)) {
                    bundle.putString("bug_report_product_name", productList.get(position).name);
                    bundle.putString("bug_report_product_id", productList.get(position).id);
                    bundle.putString("bug_report_product_key", productList.get(position).key);
                } else if ("project".equals(category)) {
                    bundle.putString("bug_report_project_name", projectList.get(position).name);
                    bundle.putString("bug_report_project_id", projectList.get(position).id);
                    bundle.putString("bug_report_project_flag", projectList.get(position).flag);
                    bundle.putString("bug_report_project_poolid", projectList.get(position).poolid);
                } else if ("version".equals(category)) {
                    bundle.putString("bug_report_project_version_id", versionList.get(position).id);
                    bundle.putString("bug_report_project_version_name", versionList.get(position).name);
                }
                bundle.putString("category", category);
                setResult(RESULT_OK, new Intent().putExtras(bundle));
                // finish right after setResult closes the picker on the first tap, so exactly one
                // choice is returned per launch.
                finish();
            }
        });
    }


    /**
     * Works as an inner class so it can read category, the three lists, inflater and selectedName
     * of the enclosing activity directly.
     */
    public class ProductAdapter extends BaseAdapter {

        public class ViewHolder {
            TextView nameText;
            ImageView checkIcon;
        }

        /**
         * The row count comes from the list that matches category; an empty or unknown category
         * gives 0 rows, so getView is never called.
         */
        @Override
        public int getCount() {
            if (!StringUtil.emptyOrNull(category) && category.equals("product")) {
                return productList.size();
            } else if (!StringUtil.emptyOrNull(category) && category.equals("project")) {
                return projectList.size();
            } else if (!StringUtil.emptyOrNull(category) && category.equals("version")) {
                return versionList.size();
            }
            return 0;
        }

        /**
         * Returns the model at that position, or null for an unknown category; getItemId below
         * uses the position itself as the id.
         */
        @Override
        public Object getItem(int position) {
            if (!StringUtil.emptyOrNull(category) && category.equals("product")) {
                return productList.get(position);
            } else if (!StringUtil.emptyOrNull(category) && category.equals("project")) {
                return projectList.get(position);
            } else if (!StringUtil.emptyOrNull(category) && category.equals("version")) {
                return versionList.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * The recycled view passed in is not reused. Each call inflates a new row, so the holder
         * stored as the tag serves only this call.
         */
        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder holder = new ViewHolder();
            view = inflater.inflate(R.layout.ctrip_feedback_bugreport_product_item, null);
            holder.nameText = (TextView) view.findViewById(R.id.ctrip_feedback_product_name);
            holder.checkIcon = (ImageView) view.findViewById(R.id.ctrip_feedback_product_select);
            view.setTag(holder);
            String name = "";
            if ("product".equals(category)) {
                name = productList.get(position).name;
            } else if ("project".equals(category)) {
                name = projectList.get(position).name;
            } else if ("version".equals(category)) {
                name = versionList.get(position).name;
            }
            // A null name leaves the text as the layout default, with no check mark.
            if (name != null) {
                holder.nameText.setText(name);
                // The highlight is only ever turned on. Because every row is freshly inflated, a
                // mark cannot carry over to a different position.
                if (name.equals(selectedName)) {
                    holder.checkIcon.setVisibility(View.VISIBLE);
                    holder.nameText.setTextColor(Color.parseColor("#099fde"));
                }
            }
            return view;
        }
    }
}
