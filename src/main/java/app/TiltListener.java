package app;

class TiltListener implements OrientationSensor.OrientationListener {
    final TiltFrameAnimationManager manager;

    TiltListener(TiltFrameAnimationManager tiltFrameAnimationManager) {
        this.manager = tiltFrameAnimationManager;
    }

    @Override
    public void onOrientationChanged(float f, float f2) {
        float f3;
        if (this.manager.touched) {
            return;
        }
        if (!this.manager.readyToSwitch) {
            return;
        }
        // In landscape the second axis, negated, is the tilt; in portrait the first axis is used.
        if (this.manager.inputMode.isLandScape()) {
            f3 = -f2;
        } else {
            f3 = f;
        }
        // The first reading after a restart becomes the reference angle
        if (!this.manager.recentered) {
            this.manager.recentered = true;
            this.manager.baseAngle = f3;
        }
        // Changes of 0.01 or less are ignored, which skips redundant frame updates.
        if (Math.abs(this.manager.currentAngle - f3) <= 0.01d) {
            return;
        }
        this.manager.currentAngle = f3;
        this.manager.updateFrame();
    }
}
