package app.config;

import android.app.Activity;

//This class is used to be the general activity
//which has no views on it
public class BaseActivity extends Activity {
}
