/*
 * Displays home-screen grid entries, each with an icon, a title and an optional "new" badge, and
 * opens a web view screen when an entry without a target URL is tapped. setItems copies the given
 * entries into the adapter's list and asks for a full rebind. onBindViewHolder loads the icon with
 * Glide, sets the title and badge, and attaches a click handler that picks the screen from the row
 * position. Only positions 0 to 3 react to a tap; both of their branches start the activity first
 * and then log an item_grid_click event when statistics are enabled.
 */
package britenex.sleep.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.R;
import britenex.sleep.activity.WebViewActivity2;
import britenex.sleep.activity.WebViewActivity3;
import britenex.sleep.config.AppStr;
import britenex.sleep.entity.GridData;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Owned by the adapter: setItems clears it and copies the caller's entries in, so later
     * changes to the caller's list are not seen until setItems is called again.
     */
    List<GridData> items = new ArrayList<>();

    public HomeGridAdapter(Context context) {
        this.context = context;
    }

    Context context;

    public void setItems(List<GridData> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ViewHolder h = (ViewHolder) holder;
        GridData data = items.get(position);

        Glide.with(context).load(data.getResId()).into(h.logo);
        h.title.setText(data.getTitle());
        // Turns the title white only when AppStr.enabled is set; otherwise the color from the
        // layout stays.
        if (AppStr.enabled) {
            h.title.setTextColor(context.getResources().getColor(R.color.white_ff));
        }
        try {
            // A tag of "1" shows the badge. Any other tag hides it with INVISIBLE, which keeps its
            // space in the cell. Setting visibility in both branches stops a recycled row from
            // showing the previous entry's badge. A null tag throws here; the exception is caught
            // and logged.
            if (data.getTag().equals("1")) {
                h.newIcon.setVisibility(View.VISIBLE);
            } else {
                h.newIcon.setVisibility(View.INVISIBLE);
            }

        } catch (Exception ignored) {
            Log.d("GridData", ignored.getMessage());
        }

        h.layout.setOnClickListener(view -> {

                    // Taps do nothing when the entry has a target URL; TextUtils.isEmpty treats
                    // null and an empty string alike.
                    if (TextUtils.isEmpty(data.getTarget_url())) {
                        // The screen depends on the bound row position, not on the entry. Position
                        // 0 opens WebViewActivity3 with the video path and state 0. Positions 1 to
                        // 3 open WebViewActivity2 with state 1. Any later position does nothing.
                        switch (position) {
                            case 0: {
                                Intent intent = new Intent(context, WebViewActivity3.class)
                                        .putExtra(AppStr.titleNameKey, data.getTitle())
                                        .putExtra(AppStr.pathKey, data.getPath())
                                        .putExtra(AppStr.VIDEO, data.getVideo_path())
                                        .putExtra(AppStr.stateKey, 0);
                                context.startActivity(intent);

                                // The analytics event is sent after the activity starts, and only
                                // when AppStr.statisticsEnabled is set.
                                if (AppStr.statisticsEnabled) {
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("module", data.getTitle());
                                    map.put("url", data.getPath());
                                    // The from value here reads "module1:" plus the position, e.g.
                                    // "module1:0".
                                    map.put("from", "module1:" + position);
                                    MobclickAgent.onEvent(context, "item_grid_click", map);
                                }
                            }
                            break;
                            case 1:
                            case 2:
                            case 3: {
                                // Passes the title under the literal key "title_name" rather than
                                // AppStr.titleNameKey and sends no video path; its analytics from
                                // value is "HomeFragment" followed by the position, e.g.
                                // "HomeFragment2".
                                Intent intent = new Intent(context, WebViewActivity2.class)
                                        .putExtra("title_name", data.getTitle())
                                        .putExtra(AppStr.pathKey, data.getPath())
                                        .putExtra(AppStr.stateKey, 1);
                                context.startActivity(intent);
                                if (AppStr.statisticsEnabled) {
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("module", data.getTitle());
                                    map.put("url", data.getPath());
                                    map.put("from", "HomeFragment" + position);
                                    MobclickAgent.onEvent(context, "item_grid_click", map);
                                }
                                break;
                            }
                        }
                    }

                }

        );


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(View.inflate(context, R.layout.item_home_gird_view, null));
    }


    /**
     * Holds the four views of a grid cell, looked up once per inflated row; layout is the area
     * that takes the tap.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        ImageView logo, newIcon;
        ConstraintLayout layout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_grid_title);
            logo = itemView.findViewById(R.id.item_grid_logo);
            layout = itemView.findViewById(R.id.layout_item_grid);
            newIcon = itemView.findViewById(R.id.new_icon);
        }
    }
}
