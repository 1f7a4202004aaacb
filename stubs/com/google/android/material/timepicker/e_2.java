// Stand-in for a Material time-picker type (com.google.android.material.timepicker) that RunnableTask kind
// 10 updates.
package com.google.android.material.timepicker;

public interface e_2 {
    void m();
}
