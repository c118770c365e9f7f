/*
 * Loads country bounding boxes from a JSON asset into a flat list, one Area per box tagged with
 * its country code. A lookup scans that list in file order and returns the first box that contains
 * the point, so where boxes overlap, file order decides. Loading is synchronized and stops
 * repeating once it has succeeded. start runs it and reports the outcome to the registered
 * listeners on the main thread, while getCountryCode loads on demand. The context comes from
 * LocationHelper2.
 */
package com.velreria.geocoder.location.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Offline geocoder from coordinates to a country: the countries' areas (boxes of latitude and
 * longitude, smaller countries listed first) come from assets/geocoder/countries.json, read by
 * start().
 */
public class Geocoder2 {

    public interface GeocodeListener {

        void onGeocoderReady();

        void onGeocoderFailed();
    }

    private static final String ASSET = "geocoder/countries.json";
    private static Geocoder2 instance;

    /**
     * Copy-on-write, so listeners can be added or removed during a notification without disturbing
     * the loop.
     */
    private final List<GeocodeListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Area> areas = new ArrayList<>();
    /**
     * Set only after the whole file has parsed; read and written under load's lock.
     */
    private boolean ready;

    public static synchronized Geocoder2 getInstance() {
        if (instance == null) {
            instance = new Geocoder2();
        }
        return instance;
    }

    public void addListener(GeocodeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(GeocodeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Reads the country areas (once) and tells the listeners on the main thread.
     */
    public void start() {
        // load runs on the calling thread, and only the notification is posted to the main looper.
        // Listeners are read when the post runs, so one added in between is also told.
        final boolean ok = load();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (GeocodeListener listener : listeners) {
                    if (ok) {
                        listener.onGeocoderReady();
                    } else {
                        listener.onGeocoderFailed();
                    }
                }
            }
        });
    }

    private synchronized boolean load() {
        if (ready) {
            return true;
        }
        Context context = LocationHelper2.getContext();
        try {
            InputStream in = context.getAssets().open(ASSET);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            // Expects an array of objects, each with a code and a boxes array of [south, west,
            // north, east] boxes. For example, [10, 20, 12, 25] covers latitudes 10 to 12 and
            // longitudes 20 to 25.
            JSONArray list = new JSONArray(out.toString("UTF-8"));
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                JSONArray boxes = item.getJSONArray("boxes");
                for (int j = 0; j < boxes.length(); j++) {
                    JSONArray box = boxes.getJSONArray(j);
                    areas.add(new Area(item.getString("code"), box.getDouble(0), box.getDouble(1),
                            box.getDouble(2), box.getDouble(3)));
                }
            }
            ready = true;
        } catch (IOException | JSONException e) {
            // On a read or parse error, the areas added so far are dropped and ready stays false,
            // so the next call retries from an empty list.
            areas.clear();
        }
        return ready;
    }

    /**
     * The ISO code of the country at the coordinates, or "" when none is known there.
     */
    public String getCountryCode(double latitude, double longitude) {
        // load's result is ignored here: after a failure the list is empty and the answer is "".
        load();
        for (Area area : areas) {
            if (area.contains(latitude, longitude)) {
                return area.code;
            }
        }
        return "";
    }

    private static class Area {

        final String code;
        final double south;
        final double west;
        final double north;
        final double east;

        Area(String code, double south, double west, double north, double east) {
            this.code = code;
            this.south = south;
            this.west = west;
            this.north = north;
            this.east = east;
        }

        boolean contains(double latitude, double longitude) {
            // All four edges are inclusive, so a point on an edge shared by two countries matches
            // whichever comes first in the list.
            return latitude >= south && latitude <= north && longitude >= west && longitude <= east;
        }
    }
}
