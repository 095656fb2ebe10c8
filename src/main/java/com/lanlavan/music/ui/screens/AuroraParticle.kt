package com.lanlavan.music.ui.screens

/**
 * 极光粒子数据类
 */
data class AuroraParticle(
    val xPercent: Float,        // 初始X百分比位置
    val yPercent: Float,        // 初始Y百分比位置
    val radius: Float,          // 粒子大小
    val speed: Float,           // 运动速度
    val phase: Float            // 相位偏移
)
