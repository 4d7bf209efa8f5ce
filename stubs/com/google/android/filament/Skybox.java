// Stand-in for Filament's Skybox (com.google.android.filament): a type only.
package com.google.android.filament;

public class Skybox {
}
