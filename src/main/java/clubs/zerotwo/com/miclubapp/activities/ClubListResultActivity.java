package clubs.zerotwo.com.miclubapp.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Picks one of the values VALUES_PARAM. The result gives the value back (VALUES_PARAM) and, as
 * PARAM_ID_FOR_RESULT, the caller's id for the list or, without one, the picked position. Views and
 * extras are bound by the subclass before init() runs.
 */
public class ClubListResultActivity extends ClubesActivity {

    ViewGroup parentLayout;
    TextView titleList;
    ListView listView;

    String[] values;
    String idForResult;
    boolean showTitle;
    String titleText;

    void init() {
        parentClubLayout = parentLayout;
        setupClubInfo(true, null);
        // The title is shown only when both the flag is set and the text is non-empty.
        titleList.setVisibility(showTitle && !TextUtils.isEmpty(titleText) ? View.VISIBLE : View.GONE);
        titleList.setText(titleText);
        // A missing VALUES_PARAM shows an empty list rather than failing in the adapter.
        if (values == null) values = new String[0];
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, values));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("VALUES_PARAM", values[position]);
                // A null or empty id is replaced by the row position, e.g. the third row gives
                // "2".
                data.putExtra("PARAM_ID_FOR_RESULT", TextUtils.isEmpty(idForResult) ? String.valueOf(position) : idForResult);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
