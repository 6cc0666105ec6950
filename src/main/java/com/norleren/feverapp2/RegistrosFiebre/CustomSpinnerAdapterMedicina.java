package com.norleren.feverapp2.RegistrosFiebre;

import android.content.Context;

/**
 * The medicine spinner's rows: the same icon-and-label rows as the measurement spinner.
 */
public class CustomSpinnerAdapterMedicina extends CustomSpinnerAdapterMedicion {

    /**
     * Same rows as the parent; iconos needs one entry per label.
     */
    public CustomSpinnerAdapterMedicina(Context context, String[] tipos, int[] iconos) {
        super(context, tipos, iconos);
    }
}
