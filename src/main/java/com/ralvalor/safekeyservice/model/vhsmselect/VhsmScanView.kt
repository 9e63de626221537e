/*
 * Declares the empty VhsmScanView class, which has no members.
 */
package com.ralvalor.safekeyservice.model.vhsmselect

class VhsmScanView
