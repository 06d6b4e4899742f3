package app.loaders;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.billing.FormField;
import app.billing.OperatorItem;
import app.config.AppConstants;
import cache.AppCache;
import database.DatabaseHelper;

/**
 * Loads the operator list into AppCache.formFields (code as field name, name as label, service
 * type as error, "true" when enabled as order, icon as hint) and saves code and name for
 * DatabaseHelper.loadOperators; reports "OPERATOR", "ELSE" for an empty list, or "ERROR".
 */
public class OperatorListLoader extends BaseLoader {
    public static OperatorListLoader instance;
    public static DatabaseHelper dbHelper;

    public OperatorListLoader(Context context) {
        super(context);
    }

    public static OperatorListLoader getInstance(Context context) {
        if (instance == null) {
            instance = new OperatorListLoader(context);
            dbHelper = new DatabaseHelper(context);
        }
        return instance;
    }

    @Override
    public void handle(String response) throws Exception {
        JSONArray jsonArray = new JSONArray(response);
        List<FormField> fields = new ArrayList<>();
        List<OperatorItem> operators = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            FormField field = new FormField();
            field.setFieldName(jsonObject.getString(AppConstants.opCodeKey));
            field.setFieldLabel(jsonObject.getString(AppConstants.opNameKey));
            field.setFieldHint(jsonObject.getString(AppConstants.opIconKey));
            field.setFieldError(jsonObject.getString("SERVICETYPE"));
            field.setFieldOrder(jsonObject.getString("ISENABLED"));
            fields.add(field);
            operators.add(new OperatorItem(field.getFieldLabel(), field.getFieldName()));
        }
        AppCache.formFields = fields;
        dbHelper.saveOperators(operators);
        callback.onResult(fields.isEmpty() ? "ELSE" : "OPERATOR", "Operator Load");
    }
}
