/*
 * Receives roll and pitch from the orientation sensor and passes tilt to the manager. Readings are
 * dropped while the user is touching or before switching is armed. Roll is used in portrait and
 * negated pitch in landscape, and changes of 0.01 or less are ignored before updateFrame runs.
 */
package app;

class TiltListener implements OrientationSensor.OrientationListener {
    final TiltFrameAnimationManager manager;

    TiltListener(TiltFrameAnimationManager manager) {
        this.manager = manager;
    }

    @Override
    public void onOrientationChanged(float roll, float pitch) {
        float tilt;
        if (this.manager.touched) {
            return;
        }
        if (!this.manager.readyToSwitch) {
            return;
        }
        if (this.manager.inputMode.isLandScape()) {
            tilt = -pitch;
        } else {
            tilt = roll;
        }
        // The first reading after a restart becomes the reference angle
        if (!this.manager.recentered) {
            this.manager.recentered = true;
            this.manager.baseAngle = tilt;
        }
        if (Math.abs(this.manager.currentAngle - tilt) <= 0.01d) {
            return;
        }
        this.manager.currentAngle = tilt;
        this.manager.updateFrame();
    }
}
