package app.dealer.fragments;

import androidx.fragment.app.Fragment;

/** A recharge tab whose form is not in this part of the app. */
public class DataCardFragment extends Fragment {
}
