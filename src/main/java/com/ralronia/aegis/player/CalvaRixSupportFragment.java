package com.ralronia.aegis.player;

import androidx.fragment.app.Fragment;

import app.adapter.InitCallback;
import app.adapter.InitError;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** The SDK's player fragment on the androidx Fragment. Its init callbacks (x0) hear how its player was set up. */
public class CalvaRixSupportFragment extends Fragment implements InitError {
    public final Set<InitCallback> x0 = new CopyOnWriteArraySet<>();
}
