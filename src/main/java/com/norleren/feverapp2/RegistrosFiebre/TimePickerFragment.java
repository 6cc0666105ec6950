/*
 * Shows a holo-light time picker preset to the static hourOfDay and minute fields of
 * AddEditRegistroActivity, following the device's 12/24-hour setting. The hosting activity is cast
 * to OnTimeSetListener and receives the chosen time, so any other host fails with
 * ClassCastException.
 */
package com.norleren.feverapp2.RegistrosFiebre;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public class TimePickerFragment  extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        int hour = AddEditRegistroActivity.hourOfDay;
        int minute = AddEditRegistroActivity.minute;

        return new TimePickerDialog(getActivity(), TimePickerDialog.THEME_HOLO_LIGHT, (TimePickerDialog.OnTimeSetListener) getActivity(), hour, minute, DateFormat.is24HourFormat(getActivity()));
    }
}
