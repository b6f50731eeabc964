// Stand-in for comScore's old API (com.comscore.instrumentation.InstrumentedActivity), which can't be had
// here: a plain stand-in. It is a plain Activity; nothing is measured.
package com.comscore.instrumentation;

import android.app.Activity;

public class InstrumentedActivity extends Activity {
}
