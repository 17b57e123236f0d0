package com.ixvivel.face2;

// This class ensures that data binding annotation processor which runs on library is aware of the
// BR file that will be generated in the App module. Otherwise, BR class will only include the
// classes in the library module.

public class DataBindingTriggerClass {
}
