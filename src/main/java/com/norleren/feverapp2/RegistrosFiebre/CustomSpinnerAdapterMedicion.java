/*
 * Builds spinner rows from the platform's simple spinner layouts. For the closed spinner and its
 * drop-down alike, it draws the icon of the same index to the left of each label.
 */
package com.norleren.feverapp2.RegistrosFiebre;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Spinner rows with an icon beside each label (icon 0 shows none). getItem gives the label, so the
 * spinner's getSelectedItem() is the text AddEditRegistroActivity compares.
 */
public class CustomSpinnerAdapterMedicion extends ArrayAdapter<String> {

    /**
     * Indexed like the labels, so it needs an entry for every label.
     */
    private int[] iconos;

    public CustomSpinnerAdapterMedicion(Context context, String[] tipos, int[] iconos) {
        super(context, android.R.layout.simple_spinner_item, tipos);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.iconos = iconos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return ponerIcono(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return ponerIcono(super.getDropDownView(position, convertView, parent), position);
    }

    private View ponerIcono(View view, int position) {
        // Both platform layouts set in the constructor are a single TextView, which this cast
        // needs.
        TextView textView = (TextView) view;
        textView.setCompoundDrawablesWithIntrinsicBounds(iconos[position], 0, 0, 0);
        // The padding value is in pixels.
        textView.setCompoundDrawablePadding(16);
        return view;
    }
}
