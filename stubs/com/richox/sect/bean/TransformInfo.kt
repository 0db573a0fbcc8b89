package com.richox.sect.bean

/** Stand-in for the rewards SDK's result of turning contribution into cash. */
class TransformInfo(val currentContribution: Double, val currentCash: Double)
