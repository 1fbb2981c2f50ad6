/*
 * Gives empty bodies to the eleven MultiEventListener callbacks it overrides, so an instance can
 * be passed where a listener is required and every event is ignored. Eight of the callbacks form
 * four pairs, one taking an ImageDecoder2 and the other a ViewHolderContract with the same
 * remaining parameters. The last three take an EventSource.
 */
package app.core;

import androidx.annotation.NonNull;

public class NoOpDownloadListener implements MultiEventListener {
    @Override
    public void n(ImageDecoder2 file, boolean immediate, float downloaded, int idleTimeInSecond,
                  int downloadSpeedKiloBytePerSecond, int downloadInformUserTimes) {
    }

    @Override
    public void i(ViewHolderContract holder, boolean immediate, float downloaded, int idleTimeInSecond,
                  int downloadSpeedKiloBytePerSecond, int downloadInformUserTimes) {
    }

    @Override
    public void r(ImageDecoder2 file, boolean waitForDownload) {
    }

    @Override
    public void j(ViewHolderContract holder, boolean waitForDownload) {
    }

    @Override
    public void p(ImageDecoder2 file, int totalTask, int successTask) {
    }

    @Override
    public void b(ViewHolderContract holder, int totalTask, int successTask) {
    }

    @Override
    public void q(ImageDecoder2 file, int totalTask, int successTask) {
    }

    @Override
    public void m(ViewHolderContract holder, int totalTask, int successTask) {
    }

    @Override
    public void o(@NonNull EventSource task, @NonNull EventState cause, @NonNull EventState realCause) {
    }

    @Override
    public void l(@NonNull EventSource task) {
    }

    @Override
    public void e(@NonNull EventSource task) {
    }
}
