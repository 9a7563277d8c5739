package com.example.chezaicm;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Fed as MyMapUtils feeds it: gain 10 × car width, micro-degrees, stage 3000; CM_END() / 100 is m². */
public class GpsOdometerTest {
    private static final double LAT = 30, LON = 120, DEG_PER_M = 1 / 111320.0;

    /** A car 2 m wide driving passes of 100 m up and down, 1 m apart (half over the last), with a fix every metre. */
    private static double area(int passes) {
        GpsOdometer g = new GpsOdometer();
        g.CM_START(20, 0);
        for (int k = 0; k < passes; k++) {
            double lon = LON + k * DEG_PER_M / Math.cos(Math.toRadians(LAT));
            for (int i = 0; i <= 100; i++) {
                double lat = LAT + (k % 2 == 0 ? i : 100 - i) * DEG_PER_M;
                g.CM_JWD(Math.round(lon * 1e6f), (byte) 'E', Math.round(lat * 1e6f), (byte) 'N', 3000);
            }
        }
        return g.CM_END() / 100;
    }

    /** [n] fixes a metre apart northwards, with the latitude correction [pd]; the first fix's latitude is [firstLat]. */
    private static double drive(int n, int pd, long firstLat) {
        GpsOdometer g = new GpsOdometer();
        g.CM_START(20, pd);
        for (int i = 0; i < n; i++) {
            long lat = i == 0 ? firstLat : Math.round((LAT + i * DEG_PER_M) * 1e6f);
            g.CM_JWD(Math.round(LON * 1e6f), (byte) 'E', lat, (byte) 'N', 3000);
        }
        return g.CM_END();
    }

    @Test
    public void aFirstFixWithoutALatitudeIsNotTakenAsTheStart() {
        // then 100 m by 2 m, as in one straight pass
        assertEquals(200, drive(102, 0, 0) / 100, 2);
    }

    @Test
    public void fixesPastThePointLimitLeaveTheTripAsItWasAtTheLimit() {
        double atLimit = drive(31000, 30, Math.round(LAT * 1e6f));
        assertEquals(atLimit, drive(31100, 30, Math.round(LAT * 1e6f)), atLimit * 1e-9);
    }

    @Test
    public void oneStraightPassCountsWidthTimesLength() {
        assertEquals(200, area(1), 2);
    }

    @Test
    public void overlappingPassesCountTheAreaSweptOnce() {
        // 11 m by 100 m, where the path times the width would be 2000 m²
        assertEquals(1100, area(10), 55);
    }
}
