package com.lanlavan.music.ui.screens

import S0.l_2
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.bumptech.glide.c_2
import m0.u_2

/**
 * Primary action labels share one size (16) and weight; change them together so the onboarding
 * steps stay consistent.
 */
@Composable
fun getStartedButton() = Text("Get Started", fontSize = c_2.H(16), fontWeight = l_2.f)
@Composable
fun optimizeBatterySettingsButton() = Text("Optimize Battery Settings", fontSize = c_2.H(16), fontWeight = l_2.f)
/**
 * Skip-style labels share one colour call and set no size or weight.
 */
@Composable
fun skipForNowButton() = Text("Skip for Now", color = u_2.c(0.6f, u_2.e))
@Composable
fun skipOptimizationButton() = Text("Skip Optimization", color = u_2.c(0.6f, u_2.e))
@Composable
fun enableNotificationsButton() = Text("Enable Notifications", fontSize = c_2.H(16), fontWeight = l_2.f)
@Composable
fun grantStorageAccessButton() = Text("Grant Storage Access", fontSize = c_2.H(16), fontWeight = l_2.f)
@Composable
fun skipButton() = Text("Skip", color = u_2.c(0.6f, u_2.e))
@Composable
fun enterPlayerButton() = Text("Enter Player", fontSize = c_2.H(16), fontWeight = l_2.f)
