/*
 * Fills a spinner from OperatorItem rows using the spinner_row layout, writing each operator's
 * name into the TextView of the given id, both in the closed spinner and in its drop-down.
 */
package app.user.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fullexpressrech.R;

import java.util.List;

import app.billing.OperatorItem;

/**
 * Lists the operators by name in the view of the given id.
 */
public class OperatorSpinnerAdapter extends ArrayAdapter<OperatorItem> {
    public final int textViewId;

    public OperatorSpinnerAdapter(Context context, int textViewId, List<OperatorItem> operators) {
        super(context, R.layout.spinner_row, textViewId, operators);
        this.textViewId = textViewId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ArrayAdapter first fills the view with the item's toString, which the name then
        // overwrites.
        View view = super.getView(position, convertView, parent);
        ((TextView) view.findViewById(textViewId)).setText(getItem(position).getName());
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }
}
