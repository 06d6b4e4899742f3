/*
 * Binds a list of MenuItem to rows inflated from list_menu, putting the icon string and the title
 * into two TextViews. The list is used as given, so a change to it shows only after the adapter is
 * notified.
 */
package app.user.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fullexpressrech.R;

import java.util.List;

import app.billing.MenuItem;

/**
 * Shows each menu entry as its icon glyph and its title.
 */
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {
    public final Context context;
    public List<MenuItem> items;

    public MenuAdapter(Context context, List<MenuItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params apply.
        return new MenuViewHolder(LayoutInflater.from(context).inflate(R.layout.list_menu, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        // The icon is set as text, so it must be a glyph the TextView can show.
        holder.iconView.setText(items.get(position).getIcon());
        holder.titleView.setText(items.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class MenuViewHolder extends RecyclerView.ViewHolder {
        public TextView iconView, titleView;

        public MenuViewHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.menu_icon);
            titleView = view.findViewById(R.id.menu_title);
        }
    }
}
