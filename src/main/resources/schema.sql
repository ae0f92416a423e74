-- Tabla de recargas web
create table if not exists recarga (
	fecha timestamp not null,
	linea varchar(20) not null,
	tipo_linea varchar(10) not null,
	canal varchar(30) not null,
	categoria varchar(30) not null,
	tipo_tarjeta varchar(30) not null,
	monto integer not null,
	exitosa boolean not null
);
