/*
 * Turns a stream of GPS fixes into one running trip figure, and draws the track into a 384 by 384
 * bit grid as it goes. CM_START resets all state for a gain and a latitude. Each CM_JWD call
 * filters one fix, turns it into planar offsets from the first fix, shifts or shrinks the drawing
 * so it stays on the canvas, and recomputes the figure. CM_END settles the figure and resets. The
 * figure is path length times gain until the path exceeds three times the straight distance from
 * the start; from then on it is the covered area minus a noise floor, and it never drops below its
 * earlier maximum. All state lives in instance fields, and CM_START must come first, because
 * before it scale, sampleWeight and divisor are 0.
 */
package com.example.chezaicm;

public final class GpsOdometer {

    /**
     * Always returns 0.0, since reset leaves result alone. gain becomes gainFactor: at scale 1, 10
     * + gain distance units map to 27 canvas units, and the path figure is multiplied by it.
     * latitude is whole degrees and feeds the cosine corrections; any value above 60 is treated as
     * 0.
     */
    public double CM_START(int gain, int latitude) {
        result = 0.0;
        reset(gain, latitude);
        return result;
    }

    /**
     * Returns lastTrip as settleFlagged leaves it, whether from this call or from the settle made
     * at the point limit. It then resets with gain 1 and latitude 1, so fixes sent before the next
     * CM_START use those values.
     */
    public double CM_END() {
        result = 0.0;

        // A trip that reached the point limit was settled then; settling again would correct it
        // twice.
        if (!settledAtLimit) {
            settleFlagged(1, 1);
        }

        // Read before reset, because reset zeroes lastTrip.
        double trip = lastTrip;

        reset(1, 1);
        return trip;
    }

    /**
     * Longitude and latitude arrive as positive magnitudes. The hemisphere byte 'W' or 'S' makes
     * them negative, and any other byte leaves them positive. stage gates whether a fix is
     * accepted. Returns the current figure, or the previous one when the fix is rejected.
     */
    public double CM_JWD(long Longitude_length_lon,byte lonWE,long Latitude_length_lat,byte latNS,long stage) {
        return updateTrip(Longitude_length_lon, lonWE, Latitude_length_lat, latNS, stage);
    }

    /**
     * Either fixes the origin or processes one fix. A fix is stored only if both axes are in
     * range, stage passes the gate, neither axis jumps more than 30000 units from the last stored
     * point, and the position differs from that point. Otherwise result comes back unchanged.
     */
    private double updateTrip(long Longitude_length_lon, byte lonWE, long Latitude_length_lat, byte latNS, long stage) {
        // Saved raw, before the range check and the sign, so replayLast can run the same input
        // again.
        inLat = Latitude_length_lat;
        inLon = Longitude_length_lon;
        inLatHemisphere = latNS;
        inLonHemisphere = lonWE;
        inElapsed = stage;
        long lon;
        long lat;
        // coordinates arrive in millionths of a degree, hemisphere given as 'S' / 'W'
        if (pointCount == 0 & (startLon == 0 | startLat == 0)) {
            // Only values strictly between 0 and 360000000 are taken. An out-of-range axis leaves
            // that start coordinate at 0, and while either is 0 the next call is treated as the
            // first fix again.
            if (Longitude_length_lon > 0 & Longitude_length_lon < 360000000L) {
                startLon = Longitude_length_lon;
            }
            if (Latitude_length_lat > 0 & Latitude_length_lat < 360000000L) {
                startLat = Latitude_length_lat;
            }
            if (latNS == 'S') {
                startLat = -startLat;
            }
            if (lonWE == 'W') {
                startLon = -startLon;
            }
            // The origin sits at canvas (0, 0) before the offset, so its cross is drawn at (UNIT,
            // UNIT).
            offsetX = 0;
            offsetY = 0;
            lastLon = startLon;
            lastLat = startLat;
            // Slot 0 is the origin. deltaXs/deltaYs store canvas offsets, and
            // pointLons/pointLats receive the signed longitude and latitude.
            deltaXs[pointCount] = 0;
            deltaYs[pointCount] = 0;
            pointLons[pointCount] = lastLon;
            pointLats[pointCount] = lastLat;
            // With the starting width of 27, the cross spans cells 3 to 29 on each axis. In mode 0
            // each newly set cell adds 1 to weightedSum.
            drawSquare(UNIT, UNIT, sampleWeight);
        } else {
            // Out-of-range values become 0. That fails the both-nonzero test below, so the fix is
            // dropped and no point is stored.
            if (Longitude_length_lon > 0 & Longitude_length_lon < 360000000L) {
                lon = Longitude_length_lon;
            } else {
                lon = 0;
            }
            if (Latitude_length_lat > 0 & Latitude_length_lat < 360000000L) {
                lat = Latitude_length_lat;
            } else {
                lat = 0;
            }
            if (latNS == 'S') {
                lat = -lat;
            }
            if (lonWE == 'W') {
                lon = -lon;
            }

            // Accepts stage up to 130000, and requires either stage of at least 1380 or 15 points
            // already stored. pointCount grows only inside this block, so each of the first 15
            // stored fixes needs stage of at least 1380.
            if ((lon != 0 & lat != 0) & stage <= 100 * 1300 & (pointCount >= 15 | stage >= 1380)) {
                // ignore jumps larger than 0.03 degrees from the last point
                if (lastLon >= lon)
                {
                    // For example, lastLon 116000000 and lon 116040000 differ by 40000, which is
                    // more than 30000. The fix is dropped and lastLon stays 116000000.
                    if ((lastLon - lon) > 300 * 100) {
                        return result;
                    }
                }
                else {
                    if ((lon - lastLon) > 300 * 100) {
                        return result;
                    }
                }
                if (lastLat >= lat)
                {
                    if ((lastLat - lat) > 300 * 100) {
                        return result;
                    }
                }
                else {
                    if ((lat - lastLat) > 300 * 100) {
                        return result;
                    }
                }

                // A fix identical to the last stored one adds no point and leaves result as it
                // was.
                if (lastLon != lon | lastLat != lat) {
                    lastLon = lon;
                    lastLat = lat;

                    pointCount++;
                    // Hitting the limit undoes the increment, so pointCount never passes
                    // USE_POINTS - 1. The trip is settled once, when the limit is first reached;
                    // later fixes are neither stored nor settled, and result is not updated.
                    if (pointCount >= USE_POINTS) {
                        if (pointCount > 0) {
                            pointCount--;
                        }
                        if (!settledAtLimit) {
                            settleFlagged(1, 1);
                            settledAtLimit = true;
                        }
                    } else {
                        // Offsets of this fix from the origin, in the units of eastWestMeters and
                        // northSouthMeters.
                        double east = eastWestMeters(startLon, startLat, lon, lat);
                        double north = northSouthMeters(startLat, lat);


                        double canvasX, canvasY, scaledX, scaledY;
                        // With gainFactor 17, 10 units east give canvasX 10 * 27 / 27 = 10. Y is
                        // negated, so north goes to smaller canvas y.
                        canvasX = east * 27.0 / (10 + gainFactor);
                        canvasY = -north * 27.0 / (10 + gainFactor);

                        // scale is 1 after reset and only scaleDown changes it, always downward.
                        scaledX = canvasX * scale;
                        scaledY = canvasY * scale;


                        // shift or shrink the drawing until the new point fits the canvas
                        boolean redrawAll = false;
                        // After the offset, the visible range is 0 to 352. UNIT adds 16 cells on
                        // each side, so with the largest half-stroke of 13 every cross stays
                        // within cells 3 to 381 of the 384-cell grid.
                        if ((scaledX + offsetX < 0 | scaledX + offsetX > 352)) {
                            // A point past the left edge first makes the drawing slide right until
                            // maxX reaches 352. If that is not enough, the drawing is shrunk and
                            // pinned right again, and this repeats until the point fits.
                            while (scaledX + offsetX < 0) {
                                if (maxX != 352) {
                                    adjustEdges(1);
                                }
                                if (scaledX + offsetX < 0) {
                                    scaleDown();
                                    // Recomputed because scaleDown lowered scale. adjustEdges then
                                    // pins the shrunken drawing to the right edge again.
                                    scaledX = canvasX * scale;
                                    scaledY = canvasY * scale;
                                    adjustEdges(1);
                                }
                            }
                            // Mirror case: slide left until minX is 0, and shrink only if the
                            // point still falls past 352.
                            while (scaledX + offsetX > 352) {
                                if (minX != 0) {
                                    adjustEdges(0);
                                }
                                if (scaledX + offsetX > 352) {
                                    scaleDown();
                                    scaledX = canvasX * scale;
                                    scaledY = canvasY * scale;
                                    adjustEdges(0);
                                }
                            }
                            // Any slide or shrink moves the points already drawn, so the whole
                            // track is redrawn instead of adding one segment.
                            redrawAll = true;
                        } if (scaledY + offsetY > 352 | scaledY + offsetY < 0) {
                            while (scaledY + offsetY < 0) {
                                if (maxY != 352) {
                                    adjustEdges(3);
                                }
                                if (scaledY + offsetY < 0) {
                                    scaleDown();
                                    scaledY = canvasY * scale;
                                    adjustEdges(3);
                                }
                            }
                            while (scaledY + offsetY > 352) {
                                if (minY != 0) {
                                    adjustEdges(2);
                                }
                                if (scaledY + offsetY > 352) {
                                    scaleDown();
                                    scaledY = canvasY * scale;
                                    adjustEdges(2);
                                }
                            }
                            redrawAll = true;
                        }

                        double x = eastWestMeters(startLon, startLat, lon, lat);
                        double y = northSouthMeters(startLat, lat);

                        double newX, newY;
                        newX = canvasX;
                        newY = canvasY;


                        // Distance from the previously stored point. For the first stored fix it
                        // is the distance from the origin, because prevX and prevY start at 0.
                        double step = straightMeters(x, y, prevX, prevY);
                        // Steps under 4 units are left out of totalDistance. prevX and prevY still
                        // move to this point, so a run of short steps adds no path length. In mode
                        // 1 these steps still feed weightedSum.
                        if (step >= 0.4 * 10) {
                            totalDistance += step;
                        }
                        // Straight distance from the origin, truncated to a whole number; the
                        // three-times test below uses it.
                        baseDistance = (long)straightMeters(x, y, 0, 0);
                        // In mode 1 markCell no longer marks cells, so area grows by step length
                        // times gainFactor.
                        if (mode == 1)
                            weightedSum += step * gainFactor;

                        prevX = x;
                        prevY = y;

                        canvasX = x * 27.0 / (10 + gainFactor);
                        canvasY = -y * 27.0 / (10 + gainFactor);


                        // Stored unscaled, so redraw can place every point again with whatever
                        // scale and offset are current.
                        deltaXs[pointCount] = (float)canvasX;
                        deltaYs[pointCount] = (float)canvasY;
                        pointLons[pointCount] = lon;
                        pointLats[pointCount] = lat;

                        newX *= scale;
                        newY *= scale;
                        if (!redrawAll) {
                            // Incremental drawing: a segment from the previous stored point to
                            // this one, plus crosses at the origin and at this point. pointCount
                            // is at least 1 here, so slot pointCount - 1 exists.
                            drawLine((int) (offsetX + deltaXs[pointCount - 1] * scale) + UNIT, (int) (offsetY + deltaYs[pointCount - 1] * scale) + UNIT,
                                    (int) (offsetX + UNIT + newX), (int) (offsetY + UNIT + newY), sampleWeight);
                            drawSquare((int) (offsetX + UNIT), (int) (offsetY + UNIT), sampleWeight);
                            drawSquare((int) (offsetX + UNIT + newX), (int) (offsetY + UNIT + newY), sampleWeight);
                        } else {
                            // Rebuilds the grid from every stored point and, in mode 0, the cell
                            // count too.
                            redraw();
                        }
                        newX += offsetX;
                        newY += offsetY;

                        // The bounds track points in offset canvas coordinates without UNIT. They
                        // start at 0, so the origin is inside them, and adjustEdges pins the
                        // drawing with them.
                        if (maxX < newX) maxX = (float)newX;
                        if (minX > newX) minX = (float)newX;
                        if (maxY < newY) maxY = (float)newY;
                        if (minY > newY) minY = (float)newY;


                        int latitude;
                        // Above 60 the latitude counts as 0, so the cosine is 1 and nothing is
                        // corrected.
                        latitude = latitudeDegrees ;
                        if (latitude > 60) latitude = 0;
                        double netArea;
                        double pathLength,area,value;
                        pathLength = totalDistance
                                ;
                        // At 30 degrees the cosine is about 0.866, so path length grows by about
                        // 15.5%.
                        pathLength = pathLength / Math.cos(latitude * 3.14159 / 180);
                        area = weightedSum;

                        // In mode 0 weightedSum is a cell count, and pixelScale squared turns it
                        // into area. While in mode 0, pixelScale equals (10 + gainFactor) / (27 *
                        // scale), because scaleDown keeps scale equal to sampleWeight / 27.
                        if (mode == 0) area = area * pixelScale * pixelScale;


                        int columns = 0;
                        int rows = 0;
                        // Counts the grid columns and rows touched. The flags are 0 or 1, so % 2
                        // keeps them as they are. They change only in mode 0, so in mode 1 these
                        // counts stay as last drawn.
                        for (int i = 0; i < 379; i++) {
                            columns += hitX[i] % 2;
                            rows += hitY[i] % 2;
                        }
                        // Rebuilds noiseFloor from scratch on each call.
                        setThreshold(columns, rows, pixelScale, area);

                        netArea = 0;
                        if (area > noiseFloor) {
                            netArea = area - noiseFloor;
                        }

                        double ratio = netArea / 667.0;
                        // The float literals widen to double, so areaFactor is about 1.0199999809,
                        // not exactly 1.02. For example, netArea 66700 gives a ratio of 100 and
                        // areaFactor 1.015.
                        double areaFactor = ratio < 100.0 ? 1.02f : ratio < 1000.0 ? 1.015f : 1.01f;

                        // isCapped is set to 1 once totalDistance exceeds three times the straight
                        // distance from the origin, and it stays 1 until reset. For example, 400
                        // units walked while ending 120 from the origin gives 400 > 360, so the
                        // net-area branch takes over.
                        if (isCapped == 0 && totalDistance > baseDistance * 3L) {
                            isCapped = 1;
                        }
                        if (isCapped == 0) {
                            value = pathLength * gainFactor;
                        }
                        else {
                            value = netArea * areaFactor;
                        }
                        // The path branch was already divided by the cosine once, so it is divided
                        // twice in all. At 30 degrees that is 1 / 0.75, about 1.333 times.
                        value = value / Math.cos(latitude * 3.14159 / 180);

                        // Any figure below 1335 is reported as 0.
                        if (value < 89 * 15)
                            value = 0;

                        // maxDistance keeps the figure from going down during a trip, including
                        // when the branch switches to net area.
                        if (maxDistance > value) {
                            value = maxDistance;
                        }
                        else {
                            maxDistance = value;
                        }

                        // Returned now, and again by any later fix that is rejected.
                        result = value;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Same steps as settleFlagged.
     */
    private void settle() {
        double netArea;
        double pathLength,area,value;

        int latitude;
        latitude = latitudeDegrees;
        // Uses the latitude before the clamp above 60; pathLength below uses it after.
        double nbaseDistance = baseDistance / Math.cos(latitude * 3.14159 / 180);
        double naccumDist = accumDist / Math.cos(latitude * 3.14159 / 180);
        if (latitude > 60) latitude = 0;

        pathLength = totalDistance / Math.cos(latitude * 3.14159 / 180);
        area = weightedSum;

        if (mode == 0) area = area * pixelScale * pixelScale;

        int rows = 0;
        int columns = 0;
        for (int i = 0; i < 379; i++) {
            columns += hitX[i] % 2;
            rows += hitY[i] % 2;
        }
        setThreshold(columns, rows, pixelScale, area);

        netArea = 0;
        if (area > noiseFloor) {
            netArea = area - noiseFloor;
        }
        double ratio = netArea / 667.0;
        double areaFactor = ratio < 100.0 ? 1.02f : ratio < 1000.0 ? 1.015f : 1.01f;

        if (isCapped == 0 && totalDistance > baseDistance * 3L) {
            isCapped = 1;
        }
        if (isCapped == 0) {
            value = pathLength * gainFactor;
        }
        else {
            value = netArea * areaFactor;
        }
        value = value / Math.cos(latitude * 3.14159 / 180);

        if (value < 89 * 15)
            value = 0;

        if (maxDistance > value) {
            value = maxDistance;
        }
        else {
            maxDistance = value;
        }

        // area now holds the figure divided by divisor, which is 667 after reset, and is stored
        // into weightedSum.
        area = value / divisor;

        totalDistance = pathLength;

        lastTrip = value;
        weightedSum = area;

        baseDistance = (long)nbaseDistance;
        accumDist = (long)naccumDist;
    }

    /**
     * Computes the same figure as updateTrip and keeps it in lastTrip. It then rewrites its own
     * inputs: totalDistance becomes the cosine-corrected path length, weightedSum becomes the
     * figure divided by divisor, and baseDistance and accumDist are divided by the cosine.
     */
    private void settleFlagged(int flg, int flg_a) {
        double netArea;
        double pathLength,area,value;

        int latitude;
        latitude = latitudeDegrees;
        double nbaseDistance = baseDistance / Math.cos(latitude * 3.14159 / 180);
        double naccumDist = accumDist / Math.cos(latitude * 3.14159 / 180);
        // Clamped after the two divisions above, so those use the raw latitude.
        if (latitude > 60) latitude = 0;

        pathLength = totalDistance / Math.cos(latitude * 3.14159 / 180);
        area = weightedSum;

        if (mode == 0) area = area * pixelScale * pixelScale;

        int rows = 0;
        int columns = 0;
        for (int i = 0; i < 379; i++) {
            columns += hitX[i] % 2;
            rows += hitY[i] % 2;
        }
        setThreshold(columns, rows, pixelScale, area);

        netArea = 0;
        if (area > noiseFloor) {
            netArea = area - noiseFloor;
        }
        double ratio = netArea / 667.0;
        double areaFactor = ratio < 100.0 ? 1.02f : ratio < 1000.0 ? 1.015f : 1.01f;

        // The same latch as in updateTrip, so a trip already switched to area stays switched here.
        if (isCapped == 0 && totalDistance > baseDistance * 3L) {
            isCapped = 1;
        }
        if (isCapped == 0) {
            value = pathLength * gainFactor;
        }
        else {
            value = netArea * areaFactor;
        }
        value = value / Math.cos(latitude * 3.14159 / 180);

        if (value < 89 * 15)
            value = 0;

        if (maxDistance > value) {
            value = maxDistance;
        }
        else {
            maxDistance = value;
        }

        area = value / divisor;

        // totalDistance now includes one cosine division, and the next settle or fix divides it
        // again. At 30 degrees, two settles leave about 1.333 times the raw sum.
        totalDistance = pathLength;

        // CM_END returns this value.
        lastTrip = value;
        weightedSum = area;

        baseDistance = (long)nbaseDistance;
        accumDist = (long)naccumDist;
    }


    /**
     * sin(90 - lat) is the cosine of the latitude, with 3.14159 approximating pi, so each term is
     * 40076000 scaled by that cosine. The start and current parallels are averaged. At the equator
     * both terms are about 40076000, so a longitude difference of 1000000 input units yields about
     * 1113222.
     */
    private static double eastWestMeters(double lon0, double lat0, double lon, double lat) {
        double parallel0 = Math.sin((90.0 - lat0 / 1000000.0) * 2.0 * 3.14159 / 360.0) * 40076000;
        double parallel = Math.sin((90.0 - lat / 1000000.0) * 2.0 * 3.14159 / 360.0) * 40076000;

        double degrees = (lon / 1000000.0 - lon0 / 1000000.0);
        return (parallel0 + parallel) / 2.0 * degrees / 36.0;
    }

    /**
     * In mode 0 the stroke width goes from 27 down to 5 in steps of 2, then 4, 3, 2, 1. scale,
     * offsets and bounds shrink by the same ratio, which keeps scale equal to sampleWeight / 27.
     * Once the width is 1, the next call switches to mode 1, and every shrink after that is by
     * 0.7.
     */
    private void scaleDown() {
        if (mode == 0) {
            if (sampleWeight > 1) {
                int subtracty = 2;
                if (sampleWeight <= 5) subtracty = 1;
                if (sampleWeight == 1) subtracty = 0;
                // Offsets and bounds shrink by the same ratio as scale, so the drawn points keep
                // their places relative to them; going from 27 to 25, each is multiplied by 25/27.
                offsetX = offsetX * (sampleWeight - subtracty) / sampleWeight;
                offsetY = offsetY * (sampleWeight - subtracty) / sampleWeight;
                maxX = maxX * (sampleWeight - subtracty) / sampleWeight;
                minX = minX * (sampleWeight - subtracty) / sampleWeight;

                maxY = maxY * (sampleWeight - subtracty) / sampleWeight;
                minY = minY * (sampleWeight - subtracty) / sampleWeight;

                scale = scale * (sampleWeight - subtracty) / sampleWeight;
                // With gainFactor 17 and a new width of 25, pixelScale becomes 27 / 25 = 1.08.
                pixelScale = (10 + gainFactor) / (float)(sampleWeight - subtracty);
                sampleWeight = sampleWeight - subtracty;
            } else {
                offsetX = offsetX * 0.7f;
                offsetY = offsetY * 0.7f;
                maxX = maxX * 0.7f;
                minX = minX * 0.7f;
                maxY = maxY * 0.7f;
                minY = minY * 0.7f;
                // The cell count becomes an area in the same units as mode 0 reports, because
                // later fixes add step * gainFactor instead of cells.
                weightedSum = weightedSum * pixelScale * pixelScale;
                mode = 1;
                scale = scale * 0.7f;
                sampleWeight = 1;
            }

        } else {
            // In mode 1 only the 0.7 shrink applies; weightedSum is already an area and is left as
            // it is.
            offsetX = offsetX * 0.7f;
            offsetY = offsetY * 0.7f;
            maxX = maxX * 0.7f;
            minX = minX * 0.7f;
            maxY = maxY * 0.7f;
            minY = minY * 0.7f;
            mode = 1;
            scale = scale * 0.7f;
            sampleWeight = 1;
        }
    }

    /**
     * Runs the fix pipeline again on the raw inputs saved by the latest updateTrip call and
     * returns nothing; the figure ends up in result. It differs in two places: the origin branch
     * needs both start coordinates to be 0, and at the point limit it settles on every call
     * without setting settledAtLimit.
     */
    private void replayLast() {
        long Latitude_length_lat = inLat;
        long Longitude_length_lon = inLon;
        byte latNS = inLatHemisphere;
        byte lonWE = inLonHemisphere;
        long stage = inElapsed;

        long lon;
        long lat;
        // Both starts must be 0 here, where updateTrip needs only one.
        if (pointCount == 0 & startLon == 0 & startLat == 0) {
            if (Longitude_length_lon > 0 & Longitude_length_lon < 360000000L) {
                startLon = Longitude_length_lon;
            }
            if (Latitude_length_lat > 0 & Latitude_length_lat < 360000000L) {
                startLat = Latitude_length_lat;
            }
            if (latNS == 'S') {
                startLat = -startLat;
            }
            if (lonWE == 'W') {
                startLon = -startLon;
            }
            offsetX = 0;
            offsetY = 0;
            lastLon = startLon;
            lastLat = startLat;
            deltaXs[pointCount] = 0;
            deltaYs[pointCount] = 0;
            pointLons[pointCount] = lastLon;
            pointLats[pointCount] = lastLat;
            drawSquare(UNIT, UNIT, sampleWeight);
        } else {
            if (Longitude_length_lon > 0 & Longitude_length_lon < 360000000L) {
                lon = Longitude_length_lon;
            } else {
                lon = 0;
            }
            if (Latitude_length_lat > 0 & Latitude_length_lat < 360000000L) {
                lat = Latitude_length_lat;
            } else {
                lat = 0;
            }
            if (latNS == 'S') {
                lat = -lat;
            }
            if (lonWE == 'W') {
                lon = -lon;
            }

            if ((lon != 0 & lat != 0) & stage <= 100 * 1300 & (pointCount >= 15 | stage >= 1380)) {
                if (lastLon >= lon)
                {
                    if ((lastLon - lon) > 300 * 100) {
                        return;
                    }
                }
                else {
                    if ((lon - lastLon) > 300 * 100) {
                        return;
                    }
                }
                if (lastLat >= lat)
                {
                    if ((lastLat - lat) > 300 * 100) {
                        return;
                    }
                }
                else {
                    if ((lat - lastLat) > 300 * 100) {
                        return;
                    }
                }

                if (lastLon != lon | lastLat != lat) {
                    lastLon = lon;
                    lastLat = lat;

                    pointCount++;
                    if (pointCount >= USE_POINTS) {
                        if (pointCount > 0) {
                            pointCount--;
                        }
                        // Settles each time the limit is hit, so repeated calls compound the
                        // cosine corrections.
                        settleFlagged(1, 1);
                    } else {
                        double east = eastWestMeters(startLon, startLat, lon, lat);

                        double north = northSouthMeters(startLat, lat);



                        double canvasX, canvasY, scaledX, scaledY;
                        canvasX = east * 27.0 / (10 + gainFactor);
                        canvasY = -north * 27.0 / (10 + gainFactor);

                        scaledX = canvasX * scale;
                        scaledY = canvasY * scale;


                        boolean redrawAll = false;
                        if ((scaledX + offsetX > 352 | scaledX + offsetX < 0)) {
                            while (scaledX + offsetX < 0) {
                                if (maxX != 352) {
                                    adjustEdges(1);
                                }
                                if (scaledX + offsetX < 0) {
                                    scaleDown();
                                    scaledX = canvasX * scale;
                                    scaledY = canvasY * scale;
                                    adjustEdges(1);
                                }
                            }
                            while (scaledX + offsetX > 352) {
                                if (minX != 0) {
                                    adjustEdges(0);
                                }
                                if (scaledX + offsetX > 352) {
                                    scaleDown();
                                    scaledX = canvasX * scale;
                                    scaledY = canvasY * scale;
                                    adjustEdges(0);
                                }
                            }
                            redrawAll = true;
                        } if (scaledY + offsetY > 352 | scaledY + offsetY < 0) {
                            while (scaledY + offsetY < 0) {
                                if (maxY != 352) {
                                    adjustEdges(3);
                                }
                                if (scaledY + offsetY < 0) {
                                    scaleDown();
                                    scaledY = canvasY * scale;
                                    adjustEdges(3);
                                }
                            }
                            while (scaledY + offsetY > 352) {
                                if (minY != 0) {
                                    adjustEdges(2);
                                }
                                if (scaledY + offsetY > 352) {
                                    scaleDown();
                                    scaledY = canvasY * scale;
                                    adjustEdges(2);
                                }
                            }
                            redrawAll = true;
                        }


                        double x = eastWestMeters(startLon, startLat, lon, lat);
                        double y = northSouthMeters(startLat, lat);

                        double newX, newY;
                        newX = canvasX;
                        newY = canvasY;


                        // Same step rule as updateTrip: under 4 units, the step moves prevX and
                        // prevY but adds no path length.
                        double step = straightMeters(x, y, prevX, prevY);
                        if (step >= 0.4 * 10) {
                            totalDistance += step;
                        }
                        baseDistance = (long)straightMeters(x, y, 0, 0);
                        if (mode == 1)
                            weightedSum += step * gainFactor;

                        prevX = x;
                        prevY = y;

                        canvasX = x * 27.0 / (10 + gainFactor);
                        canvasY = -y * 27.0 / (10 + gainFactor);


                        deltaXs[pointCount] = (float)canvasX;
                        deltaYs[pointCount] = (float)canvasY;
                        pointLons[pointCount] = lon;
                        pointLats[pointCount] = lat;

                        newX *= scale;
                        newY *= scale;

                        if (!redrawAll) {
                            drawLine((int) (offsetX + deltaXs[pointCount - 1] * scale) + UNIT, (int) (offsetY + deltaYs[pointCount - 1] * scale) + UNIT,
                                    (int) (offsetX + UNIT + newX), (int) (offsetY + UNIT + newY), sampleWeight);
                            drawSquare((int) (offsetX + UNIT), (int) (offsetY + UNIT), sampleWeight);
                            drawSquare((int) (offsetX + UNIT + newX), (int) (offsetY + UNIT + newY), sampleWeight);
                        } else {
                            redraw();
                        }
                        newX += offsetX;
                        newY += offsetY;

                        if (maxX < newX) maxX = (float)newX;
                        if (minX > newX) minX = (float)newX;
                        if (maxY < newY) maxY = (float)newY;
                        if (minY > newY) minY = (float)newY;


                        int latitude;
                        latitude = latitudeDegrees ;
                        if (latitude > 60) latitude = 0;
                        double netArea;
                        double pathLength,area,value;
                        pathLength = totalDistance
                                ;
                        pathLength = pathLength / Math.cos(latitude * 3.14159 / 180);
                        area = weightedSum;

                        if (mode == 0) area = area * pixelScale * pixelScale;


                        int columns = 0;
                        int rows = 0;
                        for (int i = 0; i < 379; i++) {
                            columns += hitX[i] % 2;
                            rows += hitY[i] % 2;
                        }
                        setThreshold(columns, rows, pixelScale, area);

                        netArea = 0;
                        if (area > noiseFloor) {
                            netArea = area - noiseFloor;
                        }

                        double ratio = netArea / 667.0;
                        double areaFactor = ratio < 100.0 ? 1.02f : ratio < 1000.0 ? 1.015f : 1.01f;

                        if (isCapped == 0 && totalDistance > baseDistance * 3L) {
                            isCapped = 1;
                        }
                        if (isCapped == 0) {
                            value = pathLength * gainFactor;
                        }
                        else {
                            value = netArea * areaFactor;
                        }
                        value = value / Math.cos(latitude * 3.14159 / 180);

                        if (value < 89 * 15)
                            value = 0;

                        if (maxDistance > value) {
                            value = maxDistance;
                        }
                        else {
                            maxDistance = value;
                        }

                        // Stored only in result; this method has no return value.
                        result = value;
                    }
                }
            }
        }
    }

    /**
     * Euclidean distance; for example, (3, 4) to (0, 0) is 5.
     */
    private static double straightMeters(double x1, double y1, double x2, double y2) {
        return Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
    }

    /**
     * Computes the same figure as updateTrip from the current state and stores it in result. It
     * leaves lastTrip and the distance sums alone, but still rebuilds noiseFloor, can set isCapped
     * and can raise maxDistance.
     */
    private void estimate() {
        double netArea;
        double pathLength, area, value;

        int latitude;
        latitude = latitudeDegrees;
        if (latitude > 60) latitude = 0;

        pathLength = totalDistance / Math.cos(latitude * 3.14159 / 180);
        area = weightedSum;

        if (mode == 0) area = area * pixelScale * pixelScale;

        int rows = 0;
        int columns = 0;
        for (int i = 0; i < 379; i++) {
            columns += hitX[i] % 2;
            rows += hitY[i] % 2;
        }
        setThreshold(columns, rows, pixelScale, area);

        netArea = 0;
        if (area > noiseFloor) {
            netArea = area - noiseFloor;
        }
        double ratio = netArea / 667.0;
        double areaFactor = ratio < 100.0 ? 1.02f : ratio < 1000.0 ? 1.015f : 1.01f;

        if (isCapped == 0 && totalDistance > baseDistance * 3L) {
            isCapped = 1;
        }
        if (isCapped == 0) {
            value = pathLength * gainFactor;
        }
        else {
            value = netArea * areaFactor;
        }
        value = value / Math.cos(latitude * 3.14159 / 180);

        if (value < 89 * 15)
            value = 0;

        if (maxDistance > value) {
            value = maxDistance;
        }
        else {
            maxDistance = value;
        }

        result = value;
    }

    /**
     * Puts every field that the pipeline reads back to its start value. startLon and startLat at 0
     * make the next fix the origin. sampleWeight 27, scale 1 and pixelScale (gain + 10) / 27 set
     * up the mode 0 relation between them.
     */
    private void reset(int gain, int latitude) {
        startLon = startLat = 0;
        pointCount = 0;
        settledAtLimit = false;
        xBuf[0] = yBuf[0] = 0f;
        stampBufA[0] = stampBufB[0] = stampBufA[1] = stampBufB[1] = stampBufA[2] = stampBufB[2] = 0;
        scale = 1;
        initialCapacity = 100;
        divisor = 667;
        gainFactor = gain;
        latitudeDegrees = latitude;
        totalDistance = 0;
        baseDistance = 0;
        weightedSum = 0;
        prevX = prevY = 0;
        lastTrip = 0;
        // maxDistance 0 lets the first figure through unchanged.
        maxDistance = minY = maxY = maxX = minX = lastLon = lastLat = accumDist = 0;
        isCapped = 0;
        mode = 0;
        sampleWeight = 27;
        pixelScale = (float)(gain + 10) / 27;

        clearHits();
        noiseFloor = 0.0;
        clearGrid();

        // Clears the USE_POINTS slots that pointCount can index.
        for (int i = 0; i < USE_POINTS; i++) {
            deltaXs[i] = 0.0f;
            deltaYs[i] = 0.0f;
            pointLons[i] = 0;
            pointLats[i] = 0;
        }
    }

    /**
     * Clears the row and column flags used by the noise floor.
     */
    private void clearHits() {
        for (int ndx = 0; ndx < 379; ndx++) {
            hitX[ndx] = 0;
            hitY[ndx] = 0;
        }
    }

    /**
     * Sets noiseFloor from a row term, rows * 10 * cellSize, and a column term for the columns
     * beyond 20 / cellSize; each is added only when area exceeds it. For cellSize 0.5, rows 100,
     * columns 100 and area 1000: the row term 500 is added, 20 / 0.5 = 40, the column term (100 -
     * 40) * 10 * 0.5 = 300 is added, and noiseFloor is 800.
     */
    private void setThreshold(int columns, int rows, float cellSize, double area) {
        double j;

        noiseFloor = 0;


        // Algebraically, this equals rows * 10 * cellSize.
        j = rows * (10 / cellSize) * cellSize * cellSize;
        if (area > j) {
            noiseFloor += j;
        }
        if (columns > (20 / cellSize)) {
            // The excess column count is truncated before scaling, so 60.9 extra columns count as
            // 60.
            j = ((int)((columns - (20 / cellSize)))) * 10 * cellSize;
            if (area > j) {
                noiseFloor = noiseFloor + j;
            }
        }
    }

    // the track is drawn into a 384 x 384 bit grid, 12 ints per row
    private void clearGrid() {
        for (int ndx = 0; ndx < 4608; ndx++) {
            gridBits[ndx] = 0;
        }
    }

    /**
     * Bit 31 of each int holds the leftmost x of its 32, and shifting left by x % 32 moves the
     * wanted bit into the sign position. For x = 33 that is word 1, bit 1. Positions at or past
     * 384 read as empty.
     */
    private int getCell(int x, int y) {
        if (x >= 384) {
            return 0;
        }
        if (y >= 384) {
            return 0;
        }

        int word = x / 32;
        int bit = x % 32;
        int l = gridBits[(y * 12) + word] << bit;

        if ((l & Integer.MIN_VALUE) == Integer.MIN_VALUE) {
            return 1;
        }

        return 0;
    }

    /**
     * Marks a cell in mode 0 only. weightedSum grows only when the cell was empty, so overlapping
     * strokes count once. The row and column flags use index x - 2 for x from 2 to 380, which fits
     * the 379-entry arrays.
     */
    private void markCell(int x, int y) {

        if (x >= 384 | y >= 384 | this.mode == 1) {
            return;
        }

        if (getCell(x, y) == 0) {
            weightedSum++;


            if (x >= 2 & y >= 2 & x < 381 & y < 381) {
                hitX[x - 2] = 1;
                hitY[y - 2] = 1;
            }

            int word = x / 32;
            int bit = x % 32;
            // Integer.MIN_VALUE >>> bit sets the single bit that getCell reads for this x.
            gridBits[(y * 12) + word] |= Integer.MIN_VALUE >>> bit;

        }
    }

    /**
     * Marks a plus shape, not a filled square: one horizontal and one vertical run of kuan cells
     * through (x, y). For kuan 27, half is 13 and the runs cover x - 13 to x + 13. For an even
     * kuan such as 4 they cover x - 2 to x + 1. The centre is visited twice but counted once.
     */
    private void drawSquare(int x, int y, int kuan) {
        int half = kuan / 2;
        for (int j = x - half; j < x + kuan - half; j++) {
            markCell(j, y);
        }
        for (int k = y - half; k < y + kuan - half; k++) {
            markCell(x, k);
        }
    }

    /**
     * Steps from (x, y) to (toX, toY) along the longer axis, using error
     * accumulators, and stamps a cross at each step.
     */
    private void drawLine(int x, int y, int toX, int toY, int kuan) {
        int dirX, dirY, addx, addy, steps;
        int dx, dy;

        dx = toX - x;

        dy = toY - y;

        if (dx > 0) {
            dirX = 1;
        } else if (dx == 0) {
            dirX = 0;
        } else {
            dx = -dx;
            dirX = -1;
        }

        if (dy > 0) {
            dirY = 1;
        } else if (dy == 0) {
            dirY = 0;
        } else {
            dy = -dy;
            dirY = -1;
        }

        // steps is the longer axis length, so that axis moves one cell per iteration and the
        // shorter one moves dy / steps per iteration on average.
        if (dx > dy) {
            steps = dx;
        } else {
            steps = dy;
        }

        addx = 0;
        addy = 0;

        // The first step never advances, and the extra iteration makes up for it. For dx 4 the x
        // values drawn are x, x, x+1, x+2, x+3, x+4, so the end point is stamped. A zero-length
        // line stamps the same cross twice.
        for (int i = 0; i <= steps + 1; i++) {
            drawSquare(x, y, kuan);
            addx = addx + dx;
            addy = addy + dy;
            if (addx > steps) {
                addx = addx - steps;
                x = x + dirX;
            }
            // Shorter-axis example: dy 2 with steps 4 gives y, y, y, y + 1, y + 1, y + 2, which
            // ends on the target.
            if (addy > steps) {
                addy = addy - steps;
                y = y + dirY;
            }
        }
    }

    /**
     * Clears the grid and draws the whole track again at the current scale and offset. lastTrip
     * first takes weightedSum as it was before the redraw.
     */
    private void redraw() {
        float pointX;
        float pointY;
        float fromX;
        float fromY;

        float toX;
        float toY;
        lastTrip = weightedSum;
        // In mode 0 the drawing below rebuilds the cell count and the flags. In mode 1 markCell
        // draws nothing, so weightedSum is kept.
        if ((mode == 0)) {
            weightedSum = 0;
            clearHits();
        }
        clearGrid();

        fromX = offsetX;
        fromY = offsetY;
        toX = 0;
        toY = 0;
        // Chains slots 1 to pointCount, starting from the origin at the offset. With no stored
        // point, toX and toY stay 0 and the end cross falls at (UNIT, UNIT).
        for (int i = 1; i < pointCount + 1; i++) {
            pointX = deltaXs[i];
            pointY = deltaYs[i];
            toX = pointX * scale + offsetX;
            toY = pointY * scale + offsetY;
            drawLine((int) (fromX) + UNIT, (int) (fromY) + UNIT,
                    (int) (toX) + UNIT, (int) (toY) + UNIT, sampleWeight);
            fromX = toX;
            fromY = toY;
        }
        drawSquare((int) (offsetX) + UNIT, (int) (offsetY) + UNIT, sampleWeight);
        drawSquare((int) (toX) + UNIT, (int) (toY) + UNIT, sampleWeight);
    }

    /**
     * Draws from the previous stored point, placed with the current scale and offset plus UNIT, to
     * (toX, toY) exactly as given, with no UNIT added. It needs pointCount of at least 1.
     */
    private void drawToPoint(double toX, double toY) {
        float pointX;
        float pointY;
        pointX = deltaXs[pointCount - 1];
        pointY = deltaYs[pointCount - 1];
        float fromX, fromY;
        fromX = offsetX + pointX * scale;
        fromY = offsetY + pointY * scale;
        drawLine((int) fromX + UNIT, (int) fromY + UNIT, (int) toX, (int) toY, sampleWeight);
    }

    /**
     * Edge 1 slides the drawing right until maxX is 352, and edge 0 slides it left until minX is
     * 0; edges 3 and 2 do the same for Y, and other codes change nothing. Offsets and bounds move
     * together, so the bounds stay the drawing's true extent. For example, with minX -20, maxX 300
     * and edge 0, offsetX rises by 20 and the bounds become 0 and 320.
     */
    private void adjustEdges(int edge) {

        if (edge == 1) {
            offsetX = offsetX + (352 - maxX);
        } else if (edge == 0) {
            offsetX = offsetX - minX;
        } else if (edge == 3) {
            offsetY = offsetY + (352 - maxY);
        } else if (edge == 2) {
            offsetY = offsetY - minY;
        }


        if (edge == 1) {
            minX =  minX + (352 - maxX);
            maxX =  maxX + (352 - maxX);
        } else if (edge == 0) {
            maxX =  maxX - minX;
            minX =  minX - minX;
        } else if (edge == 3) {
            minY =  minY + (352 - maxY);
            maxY =  maxY + (352 - maxY);
        } else if (edge == 2) {
            maxY =  maxY - minY;
            minY =  minY - minY;
        }
    }

    /**
     * 1000 input units of latitude give 0.001 * 40110000 / 36, about 1114.17.
     */
    private static double northSouthMeters(double lat0, double lat) {
        return (lat / 1000000.0 - lat0 / 1000000.0)
                * 40110000 / 36.0;
    }
    /**
     * Stroke width in grid cells for every cross. It is 27 after reset, and scaleDown lowers it to
     * 1.
     */
    private int sampleWeight = 0;

    /**
     * Point slots per trip. Reaching this count settles the trip, and later fixes are not stored.
     */
    private final static int USE_POINTS = 31000;

    // margin added to canvas coordinates before drawing into the grid
    private final static int UNIT = 16;

    /**
     * Shift of the drawing in canvas units, moved by adjustEdges and shrunk by scaleDown.
     */
    private float offsetX = 0;
    private float offsetY = 0;

    /**
     * Distance units per grid cell, used to turn cell counts into area in mode 0.
     */
    private float pixelScale = 0;

    /**
     * Set to 1 once the path exceeds three times the straight distance, which selects the net-area
     * figure until reset.
     */
    private int isCapped = 0;
    /**
     * 0 while area is counted from grid cells, 1 once it grows by step times gainFactor. Only
     * scaleDown sets 1, and only reset sets 0.
     */
    private int mode = 0;

    /**
     * Slot of the latest stored point; slot 0 is the origin.
     */
    private int pointCount;
    /**
     * Set when the point limit settles the trip, so CM_END does not settle it again.
     */
    private boolean settledAtLimit;


    /**
     * Whole degrees used for the cosine corrections.
     */
    private int latitudeDegrees;
    private int gainFactor = 0;
    private int initialCapacity = 0;
    /**
     * 667 after reset; settling divides the figure by it into weightedSum.
     */
    private int divisor = 0;

    /**
     * Unscaled canvas coordinates of each stored point, relative to the origin.
     */
    private final float[] deltaXs = new float[USE_POINTS + 2];
    private final float[] deltaYs = new float[USE_POINTS + 2];
    private long[] pointLons = new long[USE_POINTS + 2];
    private long[] pointLats = new long[USE_POINTS + 2];
    /**
     * 384 rows of 12 ints, one bit per cell.
     */
    private final int[] gridBits = new int[4608];
    /**
     * Flags for the grid columns and rows touched, feeding setThreshold.
     */
    private final byte[] hitX = new byte[379];
    private final byte[] hitY = new byte[379];
    /**
     * Area subtracted before the net-area figure; rebuilt by each setThreshold call.
     */
    private double noiseFloor = 0;

    /**
     * Highest figure so far; the reported figure never falls below it.
     */
    private double maxDistance = 0;
    /**
     * Signed origin of the trip; both are 0 until the first fix sets them.
     */
    private long startLon, startLat;

    /**
     * Position of the previous stored point relative to the origin, for step lengths.
     */
    private double prevX, prevY;

    /**
     * Signed coordinates of the last stored fix, for the jump filter and the duplicate test.
     */
    private long lastLon, lastLat;

    private float[] xBuf = new float[510];
    private float[] yBuf = new float[510];
    private long[] stampBufA = new long[510];
    private long[] stampBufB = new long[510];

    /**
     * Sum of steps of at least 4 units; settling replaces it with the cosine-corrected value.
     */
    private double totalDistance = 0;
    /**
     * Truncated straight distance from the origin to the latest stored point.
     */
    private long baseDistance = 0;
    private double lastTrip = 0;
    /**
     * A cell count in mode 0, an area in mode 1, and the figure divided by divisor after a settle.
     */
    private double weightedSum = 0;
    /**
     * Canvas-to-grid scale: 1 after reset, lowered only by scaleDown.
     */
    private float scale = 0;
    /**
     * Bounds of the drawn points in offset canvas coordinates, kept within 0 to 352.
     */
    private float maxX = 0;
    private float minX = 0;
    private float maxY = 0;
    private float minY = 0;

    private long accumDist = 0;

    /**
     * Raw inputs of the latest updateTrip call, read by replayLast.
     */
    private long inLat = 0;

    private byte inLatHemisphere = 0;
    private long inLon = 0;

    private byte inLonHemisphere = 0;

    private long inElapsed = 0;
    /**
     * Last figure computed; returned again for rejected fixes.
     */
    private double result = 0;

}
