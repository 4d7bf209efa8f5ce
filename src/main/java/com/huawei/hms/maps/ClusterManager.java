/*
 * Groups map markers into clusters and tracks which cluster holds each marker, so a removal can go
 * through either the manager or the cluster. A cluster can adopt an existing marker with
 * addMarker, or have the provider create one with addMarkerOption; only created markers enter the
 * shared markers set. That set decides the removal path: created markers are taken from the
 * provider and disposed, while adopted ones are only unflagged as clustered. Each Cluster is an
 * inner class bound to one manager and writes to that manager's maps.
 */
package com.huawei.hms.maps;

import com.huawei.hms.maps.provider.util.ClusterProvider;
import com.huawei.map.mapapi.HWMap;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import mc.DirectShare;
import mc.DragListener;
import mc.WidgetData;

public class ClusterManager {
    /**
     * Holds only markers made through addMarkerOption; being in this set is what makes a marker
     * owned and disposed on removal.
     */
    public final Set<ClusterMarker> markers = new HashSet<>();
    public final Map clusters = new HashMap<>();
    /**
     * Reverse index from a marker to its cluster, filled by both add paths and cleared by every
     * removal path.
     */
    public final Map<ClusterMarker, ClusterManager.Cluster> clusterByMarker = new HashMap<>();
    public ClusterProvider provider;

    public ClusterManager(HWMap map, ClusterProvider provider) {
        this.provider = provider;
    }

    /**
     * The manager keeps no list of clusters; a cluster becomes reachable from it only through
     * clusterByMarker once it holds markers.
     */
    public ClusterManager.Cluster newCluster() {
        return new ClusterManager.Cluster();
    }

    public boolean removeMarker(ClusterMarker marker) {
        // Yields false when the marker was never added to any cluster or was already removed.
        ClusterManager.Cluster cluster = this.clusterByMarker.get(marker);
        return cluster != null && cluster.removeMarker(marker);
    }

    public class Cluster {
        public final Set<ClusterMarker> clusterMarkers = new HashSet<>();
        public DirectShare clickListener;
        public DragListener dragListener;
        public WidgetData infoWindowAdapter;

        public ClusterMarker addMarker(ClusterMarker marker) {
            // The marker is not put in markers, so removing it later only clears this flag and
            // never disposes it.
            marker.setClustered(true);
            this.clusterMarkers.add(marker);
            ClusterManager.this.clusterByMarker.put(marker, this);
            return marker;
        }

        /**
         * Disposes only markers this manager created. Only this cluster's entries are taken
         * from clusterByMarker.
         */
        public void clearMarkers() {
            for (ClusterMarker marker : this.clusterMarkers) {
                ClusterManager.this.clusterByMarker.remove(marker);
                if (ClusterManager.this.markers.contains(marker)) {
                    marker.dispose();
                }
            }

            this.clusterMarkers.clear();
        }

        public ClusterMarker addMarkerOption(MarkerAttributes attributes) {
            ClusterMarker marker = ClusterManager.this.provider.addClusterMarker(attributes);
            this.clusterMarkers.add(marker);
            ClusterManager.this.clusterByMarker.put(marker, this);
            ClusterManager.this.markers.add(marker);
            return marker;
        }

        public boolean removeMarker(ClusterMarker marker) {
            // A marker not in this cluster returns false and leaves both maps untouched.
            if (this.clusterMarkers.remove(marker)) {
                ClusterManager.this.clusterByMarker.remove(marker);
                if (ClusterManager.this.markers.remove(marker)) {
                    ClusterManager.this.provider.removeMarker(marker);
                    marker.dispose();
                } else {
                    marker.setClustered(false);
                }

                return true;
            } else {
                return false;
            }
        }

        /**
         * Removes every marker here: created ones are taken from the provider, the markers set
         * and disposed; adopted ones are unflagged.
         */
        public void removeAll() {
            // The set is cleared only after the loop, since removing from the set being iterated
            // would break the iteration.
            for (ClusterMarker marker : this.clusterMarkers) {
                ClusterManager.this.clusterByMarker.remove(marker);
                if (ClusterManager.this.markers.remove(marker)) {
                    ClusterManager.this.provider.removeMarker(marker);
                    marker.dispose();
                } else {
                    marker.setClustered(false);
                }
            }

            this.clusterMarkers.clear();
        }

        public void setClickListener(DirectShare clickListener) {
            this.clickListener = clickListener;
        }

        public void setInfoWindowAdapter(WidgetData infoWindowAdapter) {
            this.infoWindowAdapter = infoWindowAdapter;
        }

        public void setDragListener(DragListener dragListener) {
            this.dragListener = dragListener;
        }
    }
}
