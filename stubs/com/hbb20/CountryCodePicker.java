// Stand-in for hbb20's CountryCodePicker: a Spinner of the regions libphonenumber knows, each
// with its country calling code; a country is its region code (e.g. "GB"). Closed, it shows the
// region code and calling code ("GB +44"); the open list shows the full names.
package com.hbb20;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CountryCodePicker extends Spinner {

    private final PhoneNumberUtil phoneNumbers = PhoneNumberUtil.getInstance();
    private final List<String> regions = new ArrayList<>(phoneNumbers.getSupportedRegions());
    // The default country.
    public String q;

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        regions.sort(null);
        List<String> labels = new ArrayList<>();
        for (String region : regions) {
            labels.add(new Locale("", region).getDisplayCountry() + " +" + phoneNumbers.getCountryCodeForRegion(region));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, labels) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                String region = regions.get(position);
                view.setText(region + " +" + phoneNumbers.getCountryCodeForRegion(region));
                return view;
            }
        };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        setAdapter(adapter);
    }

    public void setDefaultCountryUsingNameCode(String region) {
        q = region.toUpperCase(Locale.ROOT);
    }

    public void setSelectedCountry(String region) {
        setSelection(regions.indexOf(region));
    }

    public String getSelectedCountryCodeWithPlus() {
        return "+" + phoneNumbers.getCountryCodeForRegion(regions.get(getSelectedItemPosition()));
    }
}
