package com.app.walletvideo;

import android.app.Activity;

public class CaptchaActivity extends Activity {

}
