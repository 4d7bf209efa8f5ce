// Stand-in for Filament's IndirectLight (com.google.android.filament): a type only.
package com.google.android.filament;

public class IndirectLight {
}
