/*
 * On any click, calls finish on the QPaythptrf screen given at construction; the clicked view is
 * not read.
 */
package com.brilavex.service;

import android.view.View;

// Finishes the QPaythptrf screen when clicked.
class QPaythptrfFinishListener implements View.OnClickListener {
    final QPaythptrf screen;

    QPaythptrfFinishListener(QPaythptrf qPaythptrf) {
        screen = qPaythptrf;
    }

    @Override
    public void onClick(View view) {
        screen.finish();
    }
}
