package g3.moduletextonphoto.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import g3.moduletextonphoto.R;
import g3.moduletextonphoto.adapter.MTSearchStatusAdapter;
import g3.moduletextonphoto.adapter.MTStatusTextAdapter;
import g3.moduletextonphoto.entities.MTContentOnline;
import g3.moduletextonphoto.entities.MTData;
import g3.moduletextonphoto.entities.MTListStatusText;

import java.util.ArrayList;

import lib.managerstorage.ManagerStorage;
import lib.managerstorage.OnGetStringFromUrlListener;

import zensaria.util.ExtraUtils;
import zensaria.util.T;

/**
 * Picker of ready-made status texts, started by the text input for request 1818. The categories
 * come from the content server (kept in SingletonDataStatusClass for the session); the user picks
 * a category or searches all texts (accents and case ignored), and the tapped text goes back as
 * the extra KEY_STATUS_RESULT.
 */
public class MTPickStatusActivity extends AppCompatActivity {
    public static final String KEY_STATUS_RESULT = "KEY_STATUS_RESULT";

    private ListView listStatus;
    private LinearLayout layoutCate;
    private TextView txtEmpty;
    private EditText edtSearch;
    private ArrayList<MTListStatusText> listCate = new ArrayList<>();
    private MTSearchStatusAdapter searchAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mt_activity_pick_status);
        listStatus = findViewById(R.id.listStatusText);
        layoutCate = findViewById(R.id.layoutCateStatus);
        txtEmpty = findViewById(R.id.txtEmptyStatus);
        edtSearch = findViewById(R.id.edtSearchStatus);
        findViewById(R.id.btnBackPickStatus).setOnClickListener(v -> finish());
        listStatus.setOnItemClickListener((parent, view, position, id) -> {
            Object item = parent.getItemAtPosition(position);
            String text = item instanceof MTContentOnline ? ((MTContentOnline) item).getTextStatus() : String.valueOf(item);
            setResult(RESULT_OK, new Intent().putExtra(KEY_STATUS_RESULT, text));
            finish();
        });
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString());
            }
        });

        ArrayList<MTListStatusText> cached = SingletonDataStatusClass.getInstance().getListStatusText();
        if (cached != null && !cached.isEmpty()) {
            showCategories(cached);
        } else {
            loadCategories();
        }
    }

    private void loadCategories() {
        String path = "/API/" + getPackageName() + "/status_text.json";
        ManagerStorage.getStringFromUrl(this, path, new OnGetStringFromUrlListener() {
            @Override
            public void OnSuccessListener(String json) {
                MTData data = null;
                try {
                    data = new Gson().fromJson(json, MTData.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (data == null || data.getListStatusText() == null) {
                    OnFailListener();
                    return;
                }
                boolean isVn = ExtraUtils.isLocaleVn();
                SingletonDataStatusClass.getInstance().setListStatusText(new ArrayList<>(data.getListStatusText()), isVn);
                SingletonDataStatusClass.getInstance().setCateOther(data.getCateOther(), isVn);
                runOnUiThread(() -> showCategories(SingletonDataStatusClass.getInstance().getListStatusText()));
            }

            @Override
            public void OnFailListener() {
                runOnUiThread(() -> {
                    T.show(R.string.message_network_not_available);
                    txtEmpty.setVisibility(View.VISIBLE);
                });
            }
        });
    }

    private void showCategories(ArrayList<MTListStatusText> categories) {
        listCate = categories;
        layoutCate.removeAllViews();
        for (int i = 0; i < categories.size(); i++) {
            final int index = i;
            TextView tab = (TextView) getLayoutInflater().inflate(R.layout.mt_item_cate_status, layoutCate, false);
            tab.setText(categories.get(i).getName());
            tab.setOnClickListener(v -> showCategory(index));
            layoutCate.addView(tab);
        }
        searchAdapter = new MTSearchStatusAdapter(this, categories);
        searchAdapter.setCallBack(new MTSearchStatusAdapter.ICallBack() {
            @Override
            public void onNoResult() {
                txtEmpty.setVisibility(View.VISIBLE);
            }

            @Override
            public void onQuery() {
            }
        });
        if (!categories.isEmpty()) {
            showCategory(0);
        }
    }

    private void showCategory(int index) {
        for (int i = 0; i < layoutCate.getChildCount(); i++) {
            layoutCate.getChildAt(i).setSelected(i == index);
        }
        txtEmpty.setVisibility(View.GONE);
        setList(new MTStatusTextAdapter(this, listCate.get(index)));
    }

    private void search(String query) {
        if (searchAdapter == null) {
            return;
        }
        if (TextUtils.isEmpty(query.trim())) {
            showCategory(0);
            return;
        }
        txtEmpty.setVisibility(View.GONE);
        setList(searchAdapter);
        searchAdapter.getFilter().filter(query.trim());
    }

    private void setList(BaseAdapter adapter) {
        if (listStatus.getAdapter() != adapter) {
            listStatus.setAdapter(adapter);
        }
    }
}
